/*
 * Holds a latitude/longitude pair and orders, compares and hashes points by those two doubles,
 * with latitude as the primary key.
 */
package com.app.core;

/**
 * A GeoPoint represents a physical location on Earth's surface.
 *
 * GeoPoints are immutable and have a natural ordering based on latitude then longitude.
 */
public class GeoPoint implements Comparable<GeoPoint> {
    private double latitude;
    private double longitude;

    @Override
    public int compareTo(GeoPoint other) {
        // Latitude decides first and longitude is consulted only on a tie, so (1, 9) sorts before
        // (2, 0).
        int result = Comparators.compareDoubles(latitude, other.latitude);
        if (result == 0) {
            result = Comparators.compareDoubles(longitude, other.longitude);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }

        GeoPoint other = (GeoPoint) o;
        return latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        int bits1 = Double.hashCode(latitude);
        int bits2 = Double.hashCode(longitude);
        // Combines both field hashes as 31 * latHash + lonHash, so swapping latitude and longitude
        // usually yields a different hash.
        return 31 * bits1 + bits2;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public String toString() {
        return "GeoPoint { latitude=" + latitude + ", longitude=" + longitude + " }";
    }

}
