/*
 * Supplies an Integer through ValueFactory by boxing the static getValue result, which delegates
 * to TransportDefaults.getDefaultValue(). The single instance is created lazily by the holder
 * class on the first getInstance call.
 */
package com.app.core;

public final class IntegerProvider implements ValueFactory<Integer> {

    public static IntegerProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static int getValue() {
        return TransportDefaults.getDefaultValue();
    }

    @Override
    public Integer get() {
        return getValue();
    }

    private static final class InstanceHolder {
        private static final IntegerProvider INSTANCE = new IntegerProvider();
    }
}
