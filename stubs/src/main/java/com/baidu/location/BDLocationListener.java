// Stand-in for Baidu location's BDLocationListener: hears position fixes.
package com.baidu.location;

public interface BDLocationListener {

    /** A position fix. */
    void a(BDLocation location);

    /** A fix with points of interest. */
    void b(BDLocation poiLocation);
}
