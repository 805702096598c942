/*
 * drawMarkerInBounds turns bounds into one size through rectMapper and hands it to drawMarker, so
 * both methods fail unless a subclass overrides drawMarker.
 */
package com.app.core;

import android.graphics.RectF;

public class MarkerDrawer {
    public void drawMarker(Canvas2 canvas2, float offset, float progress, float size) {
        // Not implemented here; always throws a NullPointerException.
        throw null;
    }

    public void drawMarkerInBounds(Canvas2 canvas2, float offset, float progress, RectF bounds, RectMapper rectMapper) {
        // rectMapper must be non-null, or the call fails before drawMarker is reached.
        drawMarker(canvas2, offset, progress, rectMapper.getSize(bounds));
    }
}
