// Stand-in for umeng feedback's agent (short name l): no feedback service, nothing is synced or opened.
package com.umeng.fb;

import android.content.Context;

public class l {

    public l(Context context) {
    }

    /** Syncs replies; there is no feedback service to sync with. */
    public void c() {
    }

    /** Opens the feedback conversation; there is no feedback service, so nothing opens. */
    public void f() {
    }
}
