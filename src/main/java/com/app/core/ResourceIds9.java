/*
 * Holds nine integer resource identifiers as compile-time constants; javac inlines them into
 * callers, so changing a value means recompiling every class that reads it.
 */
package com.app.core;

/**
 * ResourceIds9 - IDs de recursos.
 *
 */
public final class ResourceIds9 {
    public static final int idPrimary = 2131296896;

    public static final int idSecondary = 2131296881;

    public static final int idTertiary = 2131296882;

    public static final int idQuaternary = 2131296883;

    public static final int idQuinary = 2131296885;

    public static final int idSenary = 2131296889;

    public static final int idSeptenary = 2131296886;

    public static final int idOctonary = 2131296892;

    public static final int idNonary = 2131296895;
}
