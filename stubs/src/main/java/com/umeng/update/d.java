// Stand-in for umeng update's listener (short name d): hears the result of an update check.
package com.umeng.update;

public interface d {

    /** status: 0 update found, 1 no update, 2 no wifi, 3 timeout; info describes the update. */
    void a(int status, h info);
}
