/*
 * Abstract description of a scheduled job: its name, backoff policy, retry count, triggers,
 * constraints, and interval and flex in milliseconds. builder() returns a LogRequest.Builder to
 * assemble one. setTag and setRetryCount are public aliases for the package-private setName and
 * setRetries.
 */
package com.app.core;

import java.util.List;

public abstract class JobRequest {

    public static Builder builder() {
        return new LogRequest.Builder();
    }

    public abstract String getName();

    public abstract BackoffPolicy getBackoffPolicy();

    public abstract Integer getRetries();

    public abstract List<JobTrigger> getTriggers();

    public abstract ReportInfo getConstraints();

    public abstract long getIntervalMillis();

    public abstract long getFlexMillis();

    public abstract static class Builder {

        public Builder setTag(String tag) {
            return this.setName(tag);
        }

        /**
         * The int is autoboxed into setRetries(Integer), so this path never passes null.
         */
        public Builder setRetryCount(int retries) {
            return setRetries(retries);
        }

        abstract Builder setName(String name);

        public abstract Builder setBackoffPolicy(BackoffPolicy backoffPolicy);

        abstract Builder setRetries(Integer retries);

        public abstract Builder setTriggers(List<JobTrigger> triggers);

        public abstract Builder setConstraints(ReportInfo constraints);

        public abstract Builder setIntervalMillis(long intervalMillis);

        public abstract Builder setFlexMillis(long intervalFlex);

        public abstract JobRequest build();
    }

}
