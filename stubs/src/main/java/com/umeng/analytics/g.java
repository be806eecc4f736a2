// Stand-in for umeng analytics' agent (short name g): page and session statistics, kept off the network.
package com.umeng.analytics;

import android.content.Context;

public class g {

    /** Page left (onPause); nothing is recorded. */
    public static void a(Context context) {
    }

    /** Page shown (onResume); nothing is recorded. */
    public static void b(Context context) {
    }

    /** Named page ended; nothing is recorded. */
    public static void a(String page) {
    }

    /** Named page started; nothing is recorded. */
    public static void b(String page) {
    }

    /** Debug switch of the statistics; there is no statistics to switch. */
    public static void d(boolean enabled) {
    }
}
