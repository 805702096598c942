/*
 * Groups eleven MODE int values and six int arrays as static fields, all assigned once in the
 * static initializer when the class is first loaded.
 */
package com.app.core;

public final class AttrIds2 {

    /**
     * Several MODE values repeat (A, C and H share one value, as do B, D and F, and E and I), so
     * code comparing against them cannot tell those names apart.
     */
    public static final int MODE_A; // 1
    public static final int MODE_B; // 0
    public static final int MODE_C; // 1
    public static final int MODE_D; // 0
    public static final int MODE_E; // 3
    public static final int MODE_F; // 0
    public static final int MODE_G; // 2
    public static final int MODE_H; // 1
    public static final int MODE_I; // 3
    public static final int MODE_J; // 4
    public static final int MODE_K; // 5
    public static final int[] BUTTON_ATTRS;
    public static final int[] SEEKBAR_ATTRS;
    public static final int[] VIEW_ATTRS;
    public static final int[] TEXT_ATTRS;
    public static final int[] CARD_ATTRS;
    public static final int[] TOOLBAR_ATTRS;

    static {
        // These fields get their values here rather than in their declarations, so they are not
        // compile-time constants: they cannot serve as switch case labels, and other classes read
        // them at run time instead of inlining them.
        MODE_A = 1;
        MODE_B = 0;
        MODE_C = 1;
        MODE_D = 0;
        MODE_E = 3;
        MODE_F = 0;
        MODE_G = 2;
        MODE_H = 1;
        MODE_I = 3;
        MODE_J = 4;
        MODE_K = 5;
        // Each array keeps its elements in the order written; final fixes only the array
        // reference, so elements can still be reassigned.
        BUTTON_ATTRS = new int[]{2130969388, 2130969389};
        SEEKBAR_ATTRS = new int[]{2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907,
                2130968908};
        VIEW_ATTRS = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968900, 2130968909,
                2130968910, 2130968911, 2130969384};
        TEXT_ATTRS = new int[]{16842948, 16842987, 16842993, 2130968893, 2130968894, 2130968895, 2130968896,
                2130968897, 2130968983, 2130969199, 2130969245, 2130969251};
        CARD_ATTRS = new int[]{2130968771, 2130968772, 2130969263, 2130969367};
        TOOLBAR_ATTRS = new int[]{2130969385, 2130969386, 2130969387, 2130969390, 2130969391, 2130969392};
    }
}
