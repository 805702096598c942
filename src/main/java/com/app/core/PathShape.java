package com.app.core;

import android.graphics.Path;

/**
 * Base class for creating paths of certain shapes.
 */
public abstract class PathShape {

    /**
     * Create a path for the given coordinates.
     *
     * @return The path
     */
    public abstract Path createPath(float x1, float y1, float x2, float y2);
}
