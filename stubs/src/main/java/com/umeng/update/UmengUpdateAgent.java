// Stand-in for umeng's UmengUpdateAgent: there is no update service, so every check reports no update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status that d.a receives when there is no update. */
    private static final int NO_UPDATE = 1;

    private static volatile d listener;

    /** Wifi-only switch of the check; the check needs no network here. */
    public static void a(boolean updateOnlyWifi) {
    }

    /** Auto-popup switch of the update dialog; no update is ever found to pop up. */
    public static void c(boolean autoPopup) {
    }

    public static void a(d updateListener) {
        listener = updateListener;
    }

    /** Checks for an update: the listener, as set when the answer comes, hears no update. */
    public static void c(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d current = listener;
                if (current != null) {
                    current.a(NO_UPDATE, null);
                }
            }
        });
    }

    /** Shows the dialog of an update; as none is ever found, there is nothing to show. */
    public static void a(Context context, h info) {
    }
}
