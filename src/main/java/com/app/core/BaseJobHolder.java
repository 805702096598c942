/*
 * Handler bound to one JobControl, set through setJob or the public job field. cancel removes this
 * holder from that job through removeNode, isActive always answers true, and getDispatcher always
 * returns null.
 */
package com.app.core;

public abstract class BaseJobHolder extends BaseHandler implements Cancellable, Lifecycled {
    public JobControl job;

    @Override
    public void cancel() {
        this.getJob().removeNode(this);
    }

    @Override
    public Dispatcher getDispatcher() {
        return null;
    }

    /**
     * Returns underlying job.
     */
    public final JobControl getJob() {
        // cancel and toString both read the job here, so setJob must run first or they reach
        // ObjectChecks.throwUninitialized.
        JobControl value = this.job;
        if (value != null) {
            return value;
        }
        ObjectChecks.throwUninitialized("job");
        return null;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public final void setJob(JobControl value) {
        this.job = value;
    }

    @Override
    public String toString() {
        return ObjectDescriptions.getClassName(this) + "@" + ObjectDescriptions.getHexAddress(this) + "[job@" + ObjectDescriptions.getHexAddress(this.getJob()) + "]";
    }
}
