/*
 * Static helpers that assign each of three FieldOwner fields directly from outside that class.
 */
package com.app.core;

public final class FieldSetters {
    /**
     * Overwrites any previous value; a null owner throws NullPointerException.
     */
    public static void setPrimaryField(FieldOwner owner, PrimaryValue value) {
        owner.primaryField = value;
    }

    public static void setSecondaryField(FieldOwner owner, SecondaryValue value) {
        owner.secondaryField = value;
    }

    public static void setTertiaryField(FieldOwner owner, Observer observer) {
        owner.tertiaryField = observer;
    }
}
