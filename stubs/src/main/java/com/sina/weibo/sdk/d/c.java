// Stand-in for the Sina Weibo SDK's exception (short name d.c).
package com.sina.weibo.sdk.d;

public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }
}
