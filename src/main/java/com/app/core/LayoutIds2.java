/*
 * Holds seven integer resource identifiers as compile-time constants; their values are not in name
 * order, since idSenary is smaller than idQuinary.
 */
package com.app.core;

/**
 * LayoutIds2 - IDs de recursos.
 *
 */
public final class LayoutIds2 {
    public static final int idPrimary = 2131493070;

    public static final int idSecondary = 2131493071;

    public static final int idTertiary = 2131493072;

    public static final int idQuaternary = 2131493073;

    public static final int idQuinary = 2131493075;

    public static final int idSenary = 2131493074;

    public static final int idSeptenary = 2131493076;
}
