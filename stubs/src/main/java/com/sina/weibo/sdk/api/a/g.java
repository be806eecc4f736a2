// Stand-in for the Sina Weibo SDK's share handler types (short name api.a.g).
package com.sina.weibo.sdk.api.a;

public interface g {

    /** Hears the result of a share sent to the Weibo app. */
    interface b {
        void a(d response);
    }
}
