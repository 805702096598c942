/*
 * Computes sunrise and sunset for a time and place, and keeps them with a day or night flag in one
 * shared instance created on first use. computeSunTimes must run before the fields are read. Each
 * call overwrites all three fields, and sets both times to -1 when the sun stays up or down all
 * day.
 */
package com.app.core;

class SunTimes {
    private static SunTimes instance;
    public long sunriseTime;
    public long sunsetTime;
    // 1 while it is night (or the sun never rises), 0 while it is day.
    public int polarState;

    static SunTimes getInstance() {
        if (instance == null) {
            instance = new SunTimes();
        }
        return instance;
    }

    // Computes today's sunrise and sunset (epoch millis) for the given position.
    public void computeSunTimes(long timeMillis, double latitude, double longitude) {
        // Days since 2000-01-01 12:00 UTC.
        float days = (timeMillis - 946728000000L) / 8.64E7f;
        float meanAnomaly = (0.01720197f * days) + 6.24006f;
        double anomaly = meanAnomaly;
        double center = Math.sin(anomaly) * 0.03341960161924362d;
        double eclipticLongitude = center + anomaly + (Math.sin(2.0f * meanAnomaly) * 3.4906598739326E-4d) + (Math.sin(meanAnomaly * 3.0f) * 5.236000106378924E-6d) + 1.796593063d + 3.141592653589793d;
        double longitudeOffset = (-longitude) / 360.0d;
        double dayOffset = days - 9.0E-4f;
        // Math.round snaps the value to a whole day count, so the transit is anchored to one
        // specific day near timeMillis.
        double cycle = Math.round(dayOffset - longitudeOffset) + 9.0E-4f;
        double transit = cycle + longitudeOffset + (Math.sin(anomaly) * 0.0053d) + (Math.sin(2.0d * eclipticLongitude) * -0.0069d);
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331d));
        double latitudeRad = 0.01745329238474369d * latitude;
        // This is the cosine of the hour angle at the threshold altitude. It lies outside [-1, 1]
        // when the sun never crosses that altitude on this day.
        double hourAngleCos = (Math.sin(-0.10471975803375244d) - (Math.sin(latitudeRad) * Math.sin(declination))) / (Math.cos(latitudeRad) * Math.cos(declination));
        // The sun never rises to the threshold, so the result is night with no times.
        if (hourAngleCos >= 1.0d) {
            this.polarState = 1;
            this.sunsetTime = -1L;
            this.sunriseTime = -1L;
            return;
        }
        // The sun never drops below the threshold, so the result is day with no times.
        if (hourAngleCos <= -1.0d) {
            this.polarState = 0;
            this.sunsetTime = -1L;
            this.sunriseTime = -1L;
            return;
        }
        // The hour angle is expressed as a fraction of a full turn, which is a fraction of one
        // day.
        double hourAngle = (float) (Math.acos(hourAngleCos) / 6.283185307179586d);
        // Transit plus or minus that fraction, scaled by 86,400,000 ms per day and shifted by the
        // same epoch offset as above, gives absolute epoch millis.
        this.sunsetTime = Math.round((transit + hourAngle) * 8.64E7d) + 946728000000L;
        this.sunriseTime = Math.round((transit - hourAngle) * 8.64E7d) + 946728000000L;
        // It is day only when timeMillis lies strictly between sunrise and sunset. Before sunrise
        // or after sunset it counts as night.
        if (this.sunriseTime < timeMillis && this.sunsetTime > timeMillis) {
            this.polarState = 0;
        } else {
            this.polarState = 1;
        }
    }
}
