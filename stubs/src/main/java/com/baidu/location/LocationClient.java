// Stand-in for Baidu location's LocationClient: this machine has no location device, so no fix comes unless a test sets one.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static volatile BDLocation fix;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** For tests: the fix that started clients hand out on request (null: none). */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    /** Registers a listener. */
    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Sets the options. */
    public void a(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client. */
    public void i() {
        started = true;
    }

    /** Whether the client is started. */
    public boolean f() {
        return started;
    }

    /** Asks for a fix: the listeners hear the fix a test has set, on the main thread; otherwise nothing comes. */
    public void d() {
        final BDLocation location = fix;
        if (!started || location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.a(location);
                }
            }
        });
    }
}
