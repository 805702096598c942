/*
 * Creates a log formatter fixed to one built-in pattern string.
 */
package com.app.core;

public class DefaultLogFormatter extends LogFormatter {

    private static final String DEFAULT_PATTERN = "{d} {l}/{t}: {m}";

    public DefaultLogFormatter() {
        super(DEFAULT_PATTERN);
    }
}
