/*
 * Builds the ColorStateList a ripple uses from a caller's ripple colors: a two-entry table on API
 * 21 and later, and a ten-entry table before that. Each entry's color is read through
 * colorForState, which falls back to the source list's default color and doubles the alpha on API
 * 21 and later. Separate helpers replace a null list with transparent and test state sets for
 * enabled-plus-interactive.
 */
package com.app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public class RippleColors {

    /**
     * Set once at class load and read by both createRippleColorStateList and colorForState, so the
     * table shape and the alpha doubling change together.
     */
    public static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;

    /**
     * These specs serve both as rows of the built list and as queries into the caller's list. A
     * row matches a view whose state contains every listed attribute.
     */
    private static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    private static final int[] HOVERED_FOCUSED_STATE =
            new int[]{android.R.attr.state_hovered, android.R.attr.state_focused};
    private static final int[] FOCUSED_STATE = new int[]{android.R.attr.state_focused};
    private static final int[] HOVERED_STATE = new int[]{android.R.attr.state_hovered};
    private static final int[] SELECTED_PRESSED_STATE =
            new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    private static final int[] SELECTED_HOVERED_FOCUSED_STATE =
            new int[]{
                    android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
            };
    private static final int[] SELECTED_FOCUSED_STATE =
            new int[]{android.R.attr.state_selected, android.R.attr.state_focused};
    private static final int[] SELECTED_HOVERED_STATE =
            new int[]{android.R.attr.state_selected, android.R.attr.state_hovered};
    private static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};

    static final String TAG = RippleColors.class.getSimpleName();

    public static ColorStateList createRippleColorStateList(ColorStateList rippleColor) {
        if (LOLLIPOP_OR_LATER) {
            // The selected row takes the color the source gives for selected-plus-pressed, and
            // every other state takes the source's pressed color.
            int[][] rippleStates = new int[2][];
            int[] rippleColors = new int[2];
            int i = 0;

            rippleStates[i] = SELECTED_STATE;
            rippleColors[i] = colorForState(rippleColor, SELECTED_PRESSED_STATE);

            // Fallback entry for states that match none of the above.
            i++;
            rippleStates[i] = StateSet.NOTHING;
            rippleColors[i] = colorForState(rippleColor, PRESSED_STATE);

            return new ColorStateList(rippleStates, rippleColors);
        }

        // ColorStateList returns the first row whose spec matches. The selected combinations
        // therefore come before plain SELECTED_STATE, and all selected rows come before the
        // unselected ones. A view that is both selected and pressed hits row 0, not PRESSED_STATE.
        int[][] rippleStates = new int[10][];
        int[] rippleColors = new int[10];
        int i = 0;

        rippleStates[i] = SELECTED_PRESSED_STATE;
        rippleColors[i] = colorForState(rippleColor, SELECTED_PRESSED_STATE);
        i++;
        rippleStates[i] = SELECTED_HOVERED_FOCUSED_STATE;
        rippleColors[i] = colorForState(rippleColor, SELECTED_HOVERED_FOCUSED_STATE);
        i++;
        rippleStates[i] = SELECTED_FOCUSED_STATE;
        rippleColors[i] = colorForState(rippleColor, SELECTED_FOCUSED_STATE);
        i++;
        rippleStates[i] = SELECTED_HOVERED_STATE;
        rippleColors[i] = colorForState(rippleColor, SELECTED_HOVERED_STATE);
        i++;
        // A selected view that is not pressed, hovered or focused gets no ripple color.
        rippleStates[i] = SELECTED_STATE;
        rippleColors[i] = Color.TRANSPARENT;
        i++;
        rippleStates[i] = PRESSED_STATE;
        rippleColors[i] = colorForState(rippleColor, PRESSED_STATE);
        i++;
        rippleStates[i] = HOVERED_FOCUSED_STATE;
        rippleColors[i] = colorForState(rippleColor, HOVERED_FOCUSED_STATE);
        i++;
        rippleStates[i] = FOCUSED_STATE;
        rippleColors[i] = colorForState(rippleColor, FOCUSED_STATE);
        i++;
        rippleStates[i] = HOVERED_STATE;
        rippleColors[i] = colorForState(rippleColor, HOVERED_STATE);

        // Fallback entry for states that match none of the above.
        i++;
        // StateSet.NOTHING matches any state, so it must stay last or it would shadow every row
        // after it.
        rippleStates[i] = StateSet.NOTHING;
        rippleColors[i] = Color.TRANSPARENT;

        return new ColorStateList(rippleStates, rippleColors);
    }

    /**
     * Doubles the alpha and caps it at 255 while keeping the RGB: alpha 64 becomes 128, and alpha
     * 200 becomes 255.
     */
    private static int withDoubledAlpha(int color) {
        return ColorUtils.setAlphaComponent(color, Math.min(2 * Color.alpha(color), 255));
    }

    /**
     * A null list yields 0, which stays fully transparent after doubling because its alpha is 0.
     */
    private static int colorForState(ColorStateList rippleColor, int[] state) {
        int color = 0;
        if (rippleColor != null) {
            // Use the default color of the ColorStateList as the default color of our looked-up states.
            int defaultColor = rippleColor.getDefaultColor();
            color = rippleColor.getColorForState(state, defaultColor);
        }

        if (LOLLIPOP_OR_LATER) {
            color = withDoubledAlpha(color);
        }
        return color;
    }

    /**
     * Returns the list unchanged. On API 22 to 27 it first logs a warning when the default color
     * is fully transparent but the enabled-pressed color is not.
     */
    public static ColorStateList ensureNonNullColor(ColorStateList color) {
        if (color != null) {
            if (Build.VERSION.SDK_INT >= 22
                    && Build.VERSION.SDK_INT <= 27
                    && Color.alpha(color.getDefaultColor()) == 0
                    && Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                Log.w(
                        TAG,
                        "Use a non-transparent color for the default color as it will be used to finish"
                                + " ripple animations.");
            }
            return color;
        } else {
            // Without a color, fall back to transparent.
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }

    private static final int[] ENABLED_PRESSED_STATE = new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
    
    
    /**
     * Requires state_enabled plus at least one of focused, pressed or hovered. {enabled, pressed}
     * gives true, while {pressed} alone or an empty array gives false.
     */
    public static boolean isEnabledAndInteractive(int[] states) {
        boolean isEnabled = false;
        boolean isInteractive = false;

        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                isEnabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                isInteractive = true;
            }
        }
        return isEnabled && isInteractive;
    }
   

    /**
     * The private constructor keeps this static helper class from being instantiated.
     */
    private RippleColors() {}
}
