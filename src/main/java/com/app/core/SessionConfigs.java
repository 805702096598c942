/*
 * Stores five optional session and cache settings as boxed values, where null stands for a setting
 * that is absent. Instances cannot be changed once built; getters return the stored values as they
 * are, nulls included. equals compares all five fields with null-safe equality, and hashCode
 * matches it by counting a null field as 0.
 */
package com.app.core;

public final class SessionConfigs {
    private final Boolean sessionEnabled;
    private final Double sessionSamplingRate;
    private final Integer sessionRestartTimeout;
    private final Integer cacheDuration;
    private final Long cacheUpdatedTime;

    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getSessionRestartTimeout() {
        return this.sessionRestartTimeout;
    }

    public final Double getSessionSamplingRate() {
        return this.sessionSamplingRate;
    }

    /**
     * Two instances are equal only when each of the five fields matches, with null matching only
     * null, so an absent setting never equals a present one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionConfigs)) {
            return false;
        } else {
            SessionConfigs that = (SessionConfigs) other;
            if (!Intrinsics.areEqual(this.sessionEnabled, that.sessionEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sessionSamplingRate, that.sessionSamplingRate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sessionRestartTimeout, that.sessionRestartTimeout)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cacheDuration, that.cacheDuration)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.cacheUpdatedTime, that.cacheUpdatedTime);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each null field adds 0; for example with sessionEnabled TRUE (hash 1231) and the rest
        // null the result is 1231 times 31 to the fourth power, which is 1136854351.
        int enabledHash = this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode();
        int samplingRateHash = this.sessionSamplingRate == null ? 0 : this.sessionSamplingRate.hashCode();
        int restartTimeoutHash = this.sessionRestartTimeout == null ? 0 : this.sessionRestartTimeout.hashCode();
        int cacheDurationHash = this.cacheDuration == null ? 0 : this.cacheDuration.hashCode();
        int cacheUpdatedTimeHash = this.cacheUpdatedTime == null ? 0 : this.cacheUpdatedTime.hashCode();
        return (((enabledHash * 31 + samplingRateHash) * 31 + restartTimeoutHash) * 31 + cacheDurationHash) * 31 + cacheUpdatedTimeHash;
    }

    @Override
    public String toString() {
        // Prints null for absent settings, so the output shows which settings were missing.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ")";
    }
}
