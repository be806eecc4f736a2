// Stand-in for the Sina Weibo SDK's share exception (short name d.e).
package com.sina.weibo.sdk.d;

public class e extends c {

    public e(String message) {
        super(message);
    }
}
