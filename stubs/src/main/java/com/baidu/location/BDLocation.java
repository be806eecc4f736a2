// Stand-in for Baidu location's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {

    /** Kind of a fix found from the network (cell and wifi), which carries an address. */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String address;

    /** A fix; only a test makes one, as this machine has no location device. */
    public BDLocation(double latitude, double longitude, int locType, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.address = address;
    }

    /** Latitude. */
    public double d() {
        return latitude;
    }

    /** Longitude. */
    public double e() {
        return longitude;
    }

    /** Kind of fix, such as TypeNetWorkLocation. */
    public int m() {
        return locType;
    }

    /** Address of the fix. */
    public String w() {
        return address;
    }
}
