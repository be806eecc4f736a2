/*
 * Binds the given alias, with alias type "SINA_WEIBO", to the device through the push agent on a
 * background thread.
 */
package com.calvovio.task;

import com.umeng.message.PushAgent;

/**
 *绑定别名
 *  
 */
public class AddAliasTask extends com.hike.libary.task.AsyncTask<Void, Void, Boolean> {
    String alias;

    PushAgent pushAgent;

    /**
     *@param alias 设备别名
     *@param agent 友盟推送Agent
     */
    public AddAliasTask(String alias, PushAgent agent) {
        this.alias = alias;
        this.pushAgent = agent;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Starts as false, so an exception from addAlias yields false instead of failing the task.
        Boolean status = false;
        try {
            status = pushAgent.addAlias(alias, "SINA_WEIBO");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }
}
