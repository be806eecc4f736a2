// Stand-in for the Sina Weibo SDK's request listener (short name net.c): hears the answer of an API request.
package com.sina.weibo.sdk.net;

public interface c {

    /** The server's answer. */
    void a(String response);

    /** The request failed. */
    void a(com.sina.weibo.sdk.d.c e);
}
