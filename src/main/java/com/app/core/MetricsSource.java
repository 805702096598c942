/*
 * Declares an abstract source of a map and an integer, and builds DEFAULT at class load from a
 * builder given an empty HashMap of values.
 */
package com.app.core;

import java.util.HashMap;
import java.util.Map;

public abstract class MetricsSource {
    public static final MetricsSource DEFAULT;

    
    public abstract Map bootstrap();
    
    public abstract Integer recoverable();
    
    static ModelBuilder createDefault() {
        SplitInstallErrorBuilder builder = new SplitInstallErrorBuilder();
        builder.setValues(new HashMap<>());
        return builder;
    }
    
    static {
        DEFAULT = MetricsSource.createDefault().build();
    }
}
