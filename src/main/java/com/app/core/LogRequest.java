/*
 * Holds seven fields with final references, two required longs and five nullable values, and
 * reports them through JobRequest's getter names. Instances are made only by the nested Builder,
 * because the constructor is private. equals and hashCode both cover all seven fields, and equals
 * accepts any JobRequest whose getters return matching values, not only another LogRequest.
 */
package com.app.core;

import java.util.List;

final class LogRequest extends JobRequest {
    private final ReportInfo clientInfo;
    private final List<LogEvent> logEvents;
    private final Integer logSource;
    private final String logSourceName;
    private final QosTier qosTier;
    private final long requestTimeMs;
    private final long requestUptimeMs;

    /**
     * Compares through the JobRequest getters with this mapping: requestTimeMs to
     * getIntervalMillis, requestUptimeMs to getFlexMillis, clientInfo to getConstraints, logSource
     * to getRetries, logSourceName to getName, logEvents to getTriggers and qosTier to
     * getBackoffPolicy. Each nullable field matches only when both sides are null or equals
     * returns true.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof JobRequest)) {
            return false;
        }
        JobRequest jobRequest = (JobRequest) object;
        if (this.requestTimeMs != jobRequest.getIntervalMillis() || this.requestUptimeMs != jobRequest.getFlexMillis()) {
            return false;
        }
        ReportInfo reportInfo = this.clientInfo;
        if (reportInfo == null) {
            if (jobRequest.getConstraints() != null) {
                return false;
            }
        } else if (!reportInfo.equals(jobRequest.getConstraints())) {
            return false;
        }
        Integer num = this.logSource;
        if (num == null) {
            if (jobRequest.getRetries() != null) {
                return false;
            }
        } else if (!num.equals(jobRequest.getRetries())) {
            return false;
        }
        String str = this.logSourceName;
        if (str == null) {
            if (jobRequest.getName() != null) {
                return false;
            }
        } else if (!str.equals(jobRequest.getName())) {
            return false;
        }
        List<LogEvent> list = this.logEvents;
        if (list == null) {
            if (jobRequest.getTriggers() != null) {
                return false;
            }
        } else if (!list.equals(jobRequest.getTriggers())) {
            return false;
        }
        QosTier tier = this.qosTier;
        if (tier == null) {
            if (jobRequest.getBackoffPolicy() != null) {
                return false;
            }
        } else if (!tier.equals(jobRequest.getBackoffPolicy())) {
            return false;
        }
        return true;
    }

    /**
     * Each getter below returns the field that equals reads through the same getter, so changing
     * one mapping means changing equals and the Builder setters together.
     */
    @Override
    public ReportInfo getConstraints() {
        return this.clientInfo;
    }

    @Override
    public QosTier getBackoffPolicy() {
        return this.qosTier;
    }

    @Override
    public long getFlexMillis() {
        return this.requestUptimeMs;
    }

    @Override
    public long getIntervalMillis() {
        return this.requestTimeMs;
    }

    @Override
    public String getName() {
        return this.logSourceName;
    }

    @Override
    public Integer getRetries() {
        return this.logSource;
    }

    @Override
    public List<LogEvent> getTriggers() {
        return this.logEvents;
    }

    /**
     * Each field is XORed into the running value and the result multiplied by 1000003, with null
     * fields counting as 0. Longs are folded to 32 bits by XORing the high half into the low half:
     * for requestTimeMs = 2^32 + 1, j >>> 32 is 1, j ^ 1 is 2^32, and the int cast gives 0.
     */
    @Override
    public int hashCode() {
        long j = this.requestTimeMs;
        long j2 = this.requestUptimeMs;
        int i = (((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003;
        ReportInfo reportInfo = this.clientInfo;
        int i2 = 0;
        int hashCode = (i ^ (reportInfo == null ? 0 : reportInfo.hashCode())) * 1000003;
        Integer num = this.logSource;
        int hashCode2 = (hashCode ^ (num == null ? 0 : num.hashCode())) * 1000003;
        String str = this.logSourceName;
        int hashCode3 = (hashCode2 ^ (str == null ? 0 : str.hashCode())) * 1000003;
        List<LogEvent> list = this.logEvents;
        int hashCode4 = (hashCode3 ^ (list == null ? 0 : list.hashCode())) * 1000003;
        QosTier tier = this.qosTier;
        if (tier != null) {
            i2 = tier.hashCode();
        }
        return hashCode4 ^ i2;
    }

    @Override
    public String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs
                + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName="
                + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + this.qosTier + "}";
    }

    private LogRequest(long j, long j2, ReportInfo reportInfo, Integer num, String str, List<LogEvent> list, QosTier tier) {
        this.requestTimeMs = j;
        this.requestUptimeMs = j2;
        this.clientInfo = reportInfo;
        this.logSource = num;
        this.logSourceName = str;
        this.logEvents = list;
        this.qosTier = tier;
    }

    /**
     * The two timestamps are boxed Longs so build can tell an unset value from 0; the other five
     * fields may stay null.
     */
    static final class Builder extends JobRequest.Builder {
        private ReportInfo clientInfo;
        private List<LogEvent> logEvents;
        private Integer logSource;
        private String logSourceName;
        private QosTier qosTier;
        private Long requestTimeMs;
        private Long requestUptimeMs;

        @Override
        public JobRequest build() {
            // Names of missing required fields are appended one by one. With neither timestamp
            // set, the message becomes "Missing required properties: requestTimeMs
            // requestUptimeMs".
            String str = "";
            if (this.requestTimeMs == null) {
                str = str + " requestTimeMs";
            }
            if (this.requestUptimeMs == null) {
                str = str + " requestUptimeMs";
            }
            if (str.isEmpty()) {
                return new LogRequest(this.requestTimeMs.longValue(), this.requestUptimeMs.longValue(), this.clientInfo, this.logSource, this.logSourceName, this.logEvents, this.qosTier);
            }
            throw new IllegalStateException("Missing required properties:" + str);
        }

        @Override
        public JobRequest.Builder setConstraints(ReportInfo reportInfo) {
            this.clientInfo = reportInfo;
            return this;
        }

        @Override
        public JobRequest.Builder setBackoffPolicy(QosTier tier) {
            this.qosTier = tier;
            return this;
        }

        @Override
        public JobRequest.Builder setFlexMillis(long j) {
            this.requestUptimeMs = Long.valueOf(j);
            return this;
        }

        @Override
        public JobRequest.Builder setIntervalMillis(long j) {
            this.requestTimeMs = Long.valueOf(j);
            return this;
        }

        @Override
        JobRequest.Builder setName(String str) {
            this.logSourceName = str;
            return this;
        }

        @Override
        JobRequest.Builder setRetries(Integer num) {
            this.logSource = num;
            return this;
        }

        @Override
        public JobRequest.Builder setTriggers(List<LogEvent> list) {
            this.logEvents = list;
            return this;
        }
    }
}
