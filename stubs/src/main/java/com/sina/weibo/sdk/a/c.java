// Stand-in for the Sina Weibo SDK's auth listener (short name a.c): hears the result of a sign-in.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {

    /** Signed in; values hold uid, access_token and expires_in. */
    void a(Bundle values);

    /** The sign-in was cancelled. */
    void a();

    /** The sign-in failed. */
    void a(com.sina.weibo.sdk.d.c e);
}
