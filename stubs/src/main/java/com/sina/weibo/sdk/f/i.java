// Stand-in for the Sina Weibo SDK's utility (short name f.i): makes unique ids.
package com.sina.weibo.sdk.f;

import java.util.UUID;

public class i {

    /** A new random unique id. */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
