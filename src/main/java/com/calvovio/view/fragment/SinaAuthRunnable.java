/*
 * Can run on any thread. The string the auth result yields for the stored timestamp goes as
 * msg.obj, with what = 0, to UserLoginFragment's sinaUserInfoHandler, so it is read on that
 * handler's looper thread.
 */
package com.calvovio.view.fragment;

import android.os.Message;

import com.sina.weibo.sdk.e.f;

class SinaAuthRunnable implements Runnable {
    final UserLoginFragment.SinaAuthListener listener;
    final f authResult;
    final long timestamp;

    SinaAuthRunnable(UserLoginFragment.SinaAuthListener loginFragmentSinaAuthListener, f authuserinfo, long timestamp){
        listener = loginFragmentSinaAuthListener;
        authResult = authuserinfo;
        this.timestamp = timestamp;
    }

    @Override
    public  void run(){
        String name= authResult.a(timestamp);
        Message msg = listener.fragment.sinaUserInfoHandler.obtainMessage();
        msg.what = 0;
        msg.obj = name;
        listener.fragment.sinaUserInfoHandler.sendMessage(msg);
    }
}
