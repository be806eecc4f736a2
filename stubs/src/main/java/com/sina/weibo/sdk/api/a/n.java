// Stand-in for the Sina Weibo SDK's send-message request (short name api.a.n).
package com.sina.weibo.sdk.api.a;

public class n {

    /** Transaction id. */
    public String a;
    /** The message. */
    public com.sina.weibo.sdk.api.i c;
}
