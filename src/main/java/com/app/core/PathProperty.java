/*
 * Animates a point along a Path through a single float. Setting a fraction takes that share of the
 * path's length, looks up the position there and passes it to the wrapped PointF property. The
 * length is measured once in the constructor, so later edits to the Path are not seen. get returns
 * the last fraction set, not a value read back from the target.
 */
package com.app.core;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

class PathProperty<T> extends Property<T, Float> {

    private final float[]   position = new float[2];
    private final PointF    point = new PointF();

    private final Property<T, PointF>   target;
    private final PathMeasure           pathMeasure;

    private final float                 pathLength;
    private float                       fraction;

    PathProperty(Property<T, PointF> target, Path path) {
        super(Float.class, target.getName());

        this.target = target;
        pathMeasure = new PathMeasure(path, false);

        pathLength = pathMeasure.getLength();
    }

    @Override
    public void set(T object, Float value) {
        this.fraction = value;

        // E.g. length 200 and value 0.25 look up the point 50 units along the path; the tangent is
        // not needed, so null is passed.
        pathMeasure.getPosTan(pathLength * value, position, null);

        point.x = position[0];
        point.y = position[1];

        target.set(object, point);
    }

    @Override
    public Float get(T object) {
        return fraction;
    }

}
