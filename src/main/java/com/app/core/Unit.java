/*
 * Single shared instance meaning "no value", printed as kotlin.Unit.
 */
package com.app.core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
