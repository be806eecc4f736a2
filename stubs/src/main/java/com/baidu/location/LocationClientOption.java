// Stand-in for Baidu location's LocationClientOption: the settings of a location client.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    LocationMode mode;
    String coorType;
    int scanSpanMillis;
    boolean needAddress;
    boolean needDirection;

    public void a(LocationMode mode) {
        this.mode = mode;
    }

    /** Coordinate system of the fixes, such as "bd09ll". */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** Time between fixes in milliseconds. */
    public void a(int scanSpanMillis) {
        this.scanSpanMillis = scanSpanMillis;
    }

    /** Whether fixes carry an address. */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether fixes carry the device's direction. */
    public void d(boolean needDirection) {
        this.needDirection = needDirection;
    }
}
