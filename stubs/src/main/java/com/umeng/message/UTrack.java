// Stand-in for umeng push's UTrack: message click tracking, kept off the network.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /** Reports a click on a message; nothing is reported. */
    public void trackMsgClick(UMessage message) {
    }
}
