/*
 * Holds a batch loader and its options, along with verbosity, limit and factor settings that have
 * fixed starting values.
 */
package com.app.core;

public class ConfigHolder2 {

    private BatchLoader primaryConfig;
    private LoaderOptions secondaryConfig;
    private boolean configured;
    private boolean verbose = false;
    private int limit = 100;
    private double factor = 2.0;

    /**
     * Stores both references exactly as given and sets configured, even when either argument is
     * null.
     */
    public void configure(BatchLoader primary, LoaderOptions secondary) {
        this.primaryConfig = primary;
        this.secondaryConfig = secondary;
        this.configured = true;
    }
}
