/*
 * Mirrors AddAliasTask: removes the alias of type "SINA_WEIBO" from the push agent on a background
 * thread.
 */
package com.calvovio.task;

import com.umeng.message.PushAgent;

/**
 * 解除别名
 *  
 */
public class RemoveAliasTask extends com.hike.libary.task.AsyncTask<Void, Void, Boolean> {
    String alias;

    PushAgent pushAgent;

    public RemoveAliasTask(String alias, PushAgent agent) {
        this.alias = alias;
        this.pushAgent = agent;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Starts as false, so a removeAlias call that throws yields false.
        Boolean status = false;
        try {
            status = pushAgent.removeAlias(alias, "SINA_WEIBO");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }

}
