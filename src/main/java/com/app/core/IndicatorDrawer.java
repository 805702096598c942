/*
 * Draws one indicator mark on a canvas: first a circle in the unselected color at the given
 * center, then a rounded bar in the selected color spanning the Pill's start and end coordinates
 * along the configured orientation. Shapes that are not a Pill are ignored. The bar is as thick as
 * the circle's diameter.
 */
package com.app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 绘制器
 */
public class IndicatorDrawer extends Indicator {

    /**
     * Reused by every draw call and overwritten each time instead of being allocated per frame.
     */
    public RectF rect = new RectF();

    public IndicatorDrawer(Paint paint,  Config2 config) {
        super(paint, config);
    }

    public void draw(Canvas canvas, Marker15 shape, int coordinateX, int coordinateY) {
        if(!(shape instanceof Pill)){
            return;
        }
        Pill justSeeShape = (Pill) shape;
        int startCoordinate = justSeeShape.getStartCoordinate();
        int endCoordinate = justSeeShape.getEndCoordinate();
        int radius = config.getRadius();
        int unselectedColor = config.getUnselectedColor();
        int selectedColor = config.getSelectedColor();
        // The bar is 2*radius thick across the axis; e.g. horizontal with start 10, end 50, y 20
        // and radius 5 gives the rect (10,15)-(50,25).
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            rect.left = startCoordinate;
            rect.right = endCoordinate;
            rect.top = coordinateY - radius;
            rect.bottom = coordinateY + radius;
        } else {
            rect.left = coordinateX - radius;
            rect.right = coordinateX + radius;
            rect.top = startCoordinate;
            rect.bottom = endCoordinate;
        }
        // The circle is drawn first so that the selected bar paints over it; the shared paint
        // keeps the selected color afterwards.
        paint.setColor(unselectedColor);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
