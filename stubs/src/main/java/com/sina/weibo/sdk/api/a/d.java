// Stand-in for the Sina Weibo SDK's share response (short name api.a.d).
package com.sina.weibo.sdk.api.a;

public class d {

    /** Result: 0 shared, 1 cancelled, 2 failed. */
    public int b;
    /** Error message. */
    public String c;
}
