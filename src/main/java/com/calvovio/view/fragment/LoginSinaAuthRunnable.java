/*
 * Can run on any thread. It takes the string the stored auth result gives for the stored timestamp
 * and hands it to the handler, so that string is handled on the handler's looper thread.
 */
package com.calvovio.view.fragment;

import android.os.Message;

import com.sina.weibo.sdk.e.f;

/**
 * Same as SinaAuthRunnable, but the result goes to LoginFragment's weiboUserInfoHandler with
 * what = 0.
 */
class LoginSinaAuthRunnable implements Runnable {
    final LoginFragment.SinaAuthListener listener;
    final f authResult;
    final long timestamp;

    LoginSinaAuthRunnable(LoginFragment.SinaAuthListener loginFragmentSinaAuthListener, f authuserinfo, long timestamp){
        listener = loginFragmentSinaAuthListener;
        authResult = authuserinfo;
        this.timestamp = timestamp;
    }

    @Override
    public  void run(){
        String name= authResult.a(timestamp);
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message msg = listener.fragment.weiboUserInfoHandler.obtainMessage();
        msg.what = 0;
        msg.obj = name;
        listener.fragment.weiboUserInfoHandler.sendMessage(msg);
    }
}
