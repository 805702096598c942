/*
 * Builder for SplitInstallErrorMetric: setLevel stores the error code, setValues stores the
 * per-module error-code map, and create builds the metric once the map is present.
 */
package com.app.core;

import java.util.Map;

final class SplitInstallErrorBuilder extends ModelBuilder {
    private Integer errorCode;
    private Map errorCodeByModule;

    /**
     * Only the map is required, so errorCode may still be null when the metric is built.
     */
    @Override
    final MetricsSource create() {
        if (this.errorCodeByModule == null) {
            throw new IllegalStateException("Missing required properties: splitInstallErrorCodeByModule");
        }
        return new SplitInstallErrorMetric(this.errorCode, this.errorCodeByModule, null);
    }

    @Override
    final ModelBuilder setLevel(int i) {
        this.errorCode = i;
        return this;
    }

    /**
     * A null map is rejected here, at set time, rather than later when create runs.
     */
    @Override
    final ModelBuilder setValues(Map map) {
        if (map != null) {
            this.errorCodeByModule = map;
            return this;
        }
        throw new NullPointerException("Null splitInstallErrorCodeByModule");
    }

    /**
     * Unlike create, reading the map before it is set fails with an IllegalStateException.
     */
    @Override
    final Map getValues() {
        Map map = this.errorCodeByModule;
        if (map != null) {
            return map;
        }
        throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
    }
}
