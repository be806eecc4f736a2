/*
 * Main-thread handler that calls the fragment's updateVisibleItems for messages whose what is 88
 * and ignores all others.
 */
package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 处理列表停止滚动后刷新可见项的消息
 */
class HomeMessageHandler extends Handler {
    final HomePagerFragment owner;

    HomeMessageHandler(HomePagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 88:
                // An exception from updateVisibleItems is printed and swallowed so it does not
                // escape handleMessage.
                try {
                    owner.updateVisibleItems();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                break;
        }
    }


}
