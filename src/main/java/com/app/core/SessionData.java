/*
 * Immutable value type for a crash-report session, built by the nested builder and compared field
 * by field. SessionDataBuilder collects values through chained setters, and build checks that the
 * required fields were set before calling the private constructor, which only build reaches.
 * equals accepts any CrashReport.Session and compares through its getters, while hashCode mixes
 * the same twelve fields in the same order. toBuilder seeds a new builder from an existing
 * session, so a changed copy is made by setting fields and building again.
 */
package com.app.core;

import java.util.List;

final class SessionData extends CrashReport.Session {
    /**
     * generator, identifier and app are never null once built, since build rejects them unset and
     * their setters reject null; equals and hashCode dereference them without checks.
     */
    private final String generator;
    private final String identifier;
    /**
     * appQualitySessionId, endedAt, user, os, device and events may be null and are null-checked
     * wherever they are compared or hashed.
     */
    private final String appQualitySessionId;
    /**
     * startedAt, crashed and generatorType are primitives here but boxed in the builder, where
     * null marks them unset.
     */
    private final long startedAt;
    private final Long endedAt;
    private final boolean crashed;
    private final CrashReport.Session.App app;
    private final CrashReport.Session.User user;
    private final CrashReport.Session.OperatingSystem os;
    private final CrashReport.Session.Device device;
    private final List<CrashReport.Session.Event> events;
    private final int generatorType;

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof CrashReport.Session) {
            CrashReport.Session other = (CrashReport.Session) o;
            if (this.generator.equals(other.getGenerator()) && this.identifier.equals(other.getIdentifier())) {
                String sessionId = this.appQualitySessionId;
                // A nullable field matches when both sides are null or when equals holds; the same
                // test is used for each optional field below.
                if (sessionId == null ? other.getAppQualitySessionId() == null : sessionId.equals(other.getAppQualitySessionId())) {
                    if (this.startedAt == other.getStartedAt()) {
                        Long endTime = this.endedAt;
                        if (endTime == null ? other.getEndedAt() == null : endTime.equals(other.getEndedAt())) {
                            if (this.crashed == other.isCrashed() && this.app.equals(other.getApp())) {
                                CrashReport.Session.User sessionUser = this.user;
                                if (sessionUser == null ? other.getUser() == null : sessionUser.equals(other.getUser())) {
                                    CrashReport.Session.OperatingSystem currentOs = this.os;
                                    if (currentOs == null ? other.getOs() == null : currentOs.equals(other.getOs())) {
                                        CrashReport.Session.Device currentDevice = this.device;
                                        if (currentDevice == null ? other.getDevice() == null : currentDevice.equals(other.getDevice())) {
                                            List<CrashReport.Session.Event> currentEvents = this.events;
                                            if (currentEvents == null ? other.getEvents() == null : currentEvents.equals(other.getEvents())) {
                                                if (this.generatorType == other.getGeneratorType()) {
                                                    return result;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0xf4243 is 1000003, the same multiplier used at every later step; each field's hash is
        // XORed in and the running value multiplied, with int overflow wrapping silently.
        int hash = ((this.generator.hashCode() ^ 0xf4243) * 1000003 ^ this.identifier.hashCode()) * 1000003;
        String sessionId = this.appQualitySessionId;
        int hash1 = (hash ^ (sessionId == null ? 0 : sessionId.hashCode())) * 1000003;
        long startedAtValue = this.startedAt;
        Long endTime = this.endedAt;
        // The long is folded as value ^ (value >>> 32), as Long.hashCode does: startedAt =
        // 4294967301 gives 4294967301 ^ 1 = 4294967300, whose low 32 bits are 4. crashed
        // contributes 1231 or 1237, as Boolean.hashCode does.
        int hash2 = ((((hash1 ^ (int) (startedAtValue ^ (startedAtValue >>> 32))) * 1000003 ^ (endTime == null ? 0 : endTime.hashCode())) * 1000003 ^ (this.crashed ? 1231 : 1237)) * 1000003 ^ this.app.hashCode()) * 1000003;
        CrashReport.Session.User sessionUser = this.user;
        int hash3 = (hash2 ^ (sessionUser == null ? 0 : sessionUser.hashCode())) * 1000003;
        CrashReport.Session.OperatingSystem currentOs = this.os;
        int hash4 = (hash3 ^ (currentOs == null ? 0 : currentOs.hashCode())) * 1000003;
        CrashReport.Session.Device currentDevice = this.device;
        int hash5 = (hash4 ^ (currentDevice == null ? 0 : currentDevice.hashCode())) * 1000003;
        List<CrashReport.Session.Event> currentEvents = this.events;
        // generatorType is XORed in last, with no further multiplication.
        return (hash5 ^ (currentEvents != null ? currentEvents.hashCode() : 0)) * 1000003 ^ this.generatorType;
    }

    /**
     * Stores references as given, so the events list is shared with whoever passed it rather than
     * copied.
     */
    private SessionData(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, CrashReport.Session.App app, CrashReport.Session.User user, CrashReport.Session.OperatingSystem os, CrashReport.Session.Device device, List<CrashReport.Session.Event> events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public CrashReport.Session.App getApp() {
        return this.app;
    }

    @Override
    public String getAppQualitySessionId() {
        return this.appQualitySessionId;
    }

    @Override
    public CrashReport.Session.Device getDevice() {
        return this.device;
    }

    @Override
    public List<CrashReport.Session.Event> getEvents() {
        return this.events;
    }

    @Override
    public Long getEndedAt() {
        return this.endedAt;
    }

    @Override
    public String getGenerator() {
        return this.generator;
    }

    @Override
    public int getGeneratorType() {
        return this.generatorType;
    }

    @Override
    public CrashReport.Session.OperatingSystem getOs() {
        return this.os;
    }

    @Override
    public long getStartedAt() {
        return this.startedAt;
    }

    @Override
    public boolean isCrashed() {
        return this.crashed;
    }

    @Override
    public CrashReport.Session.User getUser() {
        return this.user;
    }

    @Override
    public CrashReport.Session.SessionBuilder toBuilder() {
        // The new builder starts with every field set, so build succeeds at once on an unchanged
        // copy.
        return new SessionDataBuilder(this);
    }

    @Override
    public String toString() {
        // The text uses the name Session rather than SessionData and prints absent optional fields
        // as null.
        return "Session{generator=" + this.generator + ", identifier=" + this.identifier + ", appQualitySessionId=" + this.appQualitySessionId + ", startedAt=" + this.startedAt + ", endedAt=" + this.endedAt + ", crashed=" + this.crashed + ", app=" + this.app + ", user=" + this.user + ", os=" + this.os + ", device=" + this.device + ", events=" + this.events + ", generatorType=" + this.generatorType + "}";
    }

    /**
     * Mutable builder whose fields are all references so that build can tell unset from set; each
     * build call creates a new SessionData from the values held at that moment.
     */
    static final class SessionDataBuilder extends CrashReport.Session.SessionBuilder {
        private String generator;
        private String identifier;
        private String appQualitySessionId;
        private Long startedAt;
        private Long endedAt;
        private Boolean crashed;
        private CrashReport.Session.App app;
        private CrashReport.Session.User user;
        private CrashReport.Session.OperatingSystem os;
        private CrashReport.Session.Device device;
        private List<CrashReport.Session.Event> events;
        private Integer generatorType;

        @Override
        public CrashReport.Session build() {
            String generator = this.generator;
            // Names of unset required fields are appended in a fixed order, each with a leading
            // space; with only crashed and app unset the message reads "Missing required
            // properties: crashed app".
            String missing = "";
            if (generator == null) {
                missing = "" + " generator";
            }
            if (this.identifier == null) {
                missing = missing + " identifier";
            }
            if (this.startedAt == null) {
                missing = missing + " startedAt";
            }
            if (this.crashed == null) {
                missing = missing + " crashed";
            }
            if (this.app == null) {
                missing = missing + " app";
            }
            if (this.generatorType == null) {
                missing = missing + " generatorType";
            }
            // The check must come before the constructor call, which unboxes startedAt, crashed
            // and generatorType and would otherwise fail with a NullPointerException.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new SessionData(this.generator, this.identifier, this.appQualitySessionId, this.startedAt, this.endedAt, this.crashed, this.app, this.user, this.os, this.device, this.events, this.generatorType);
        }

        /**
         * generator, identifier and app reject null as soon as they are set, with a
         * NullPointerException naming the field, rather than waiting for build.
         */
        @Override
        public CrashReport.Session.SessionBuilder setApp(CrashReport.Session.App app) {
            if (app == null) {
                throw new NullPointerException("Null app");
            }
            this.app = app;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setGenerator(String generator) {
            if (generator == null) {
                throw new NullPointerException("Null generator");
            }
            this.generator = generator;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setIdentifier(String identifier) {
            if (identifier == null) {
                throw new NullPointerException("Null identifier");
            }
            this.identifier = identifier;
            return this;
        }

        SessionDataBuilder() {
        }

        /**
         * Copies every value from source, including optional nulls; when source is a SessionData
         * the events list is the same object. Unboxed getters fill startedAt, crashed and
         * generatorType, so all three count as set.
         */
        private SessionDataBuilder(CrashReport.Session source) {
            this.generator = source.getGenerator();
            this.identifier = source.getIdentifier();
            this.appQualitySessionId = source.getAppQualitySessionId();
            this.startedAt = source.getStartedAt();
            this.endedAt = source.getEndedAt();
            this.crashed = source.isCrashed();
            this.app = source.getApp();
            this.user = source.getUser();
            this.os = source.getOs();
            this.device = source.getDevice();
            this.events = source.getEvents();
            this.generatorType = source.getGeneratorType();
        }

        /**
         * Primitive parameters mean startedAt, crashed and generatorType can be set but never
         * returned to unset.
         */
        @Override
        public CrashReport.Session.SessionBuilder setGeneratorType(int generatorType) {
            this.generatorType = generatorType;
            return this;
        }

        /**
         * Optional fields accept null here, which clears a value copied in by toBuilder.
         */
        @Override
        public CrashReport.Session.SessionBuilder setAppQualitySessionId(String appQualitySessionId) {
            this.appQualitySessionId = appQualitySessionId;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setCrashed(boolean crashed) {
            this.crashed = crashed;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setEndedAt(Long endedAt) {
            this.endedAt = endedAt;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setUser(CrashReport.Session.User user) {
            this.user = user;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setEvents(List<CrashReport.Session.Event> events) {
            this.events = events;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setOs(CrashReport.Session.OperatingSystem os) {
            this.os = os;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setDevice(CrashReport.Session.Device device) {
            this.device = device;
            return this;
        }

        @Override
        public CrashReport.Session.SessionBuilder setStartedAt(long startedAt) {
            this.startedAt = startedAt;
            return this;
        }
    }
}
