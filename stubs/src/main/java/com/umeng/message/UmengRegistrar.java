// Stand-in for umeng push's UmengRegistrar: no push service, so no device is registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The device's push registration id: empty, as no push service registered it. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
