// Stand-in for Baidu's location SDK: one location fix (coordinates in bd09ll, accuracy radius in metres).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;

    /**
     * Holds only coordinates and radius; the SDK's fix also gives the location type and the
     * address.
     */
    public BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
