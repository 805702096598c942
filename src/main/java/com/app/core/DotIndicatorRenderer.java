/*
 * Draws one indicator dot for a swap animation, taking its color and its coordinate on the
 * indicator axis from a SwapValue and the selection state in IndicatorConfig.
 */
package com.app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DotIndicatorRenderer extends BaseDotDrawer{

    public DotIndicatorRenderer(Paint paint, IndicatorConfig config){
        super(paint, config);
    }

    public void drawDot(Canvas canvas, AnimationValue value, int position, int coordinateX, int coordinateY){
        // Values of any other animation type draw nothing.
        if(!(value instanceof SwapValue)){
            return;
        }
        SwapValue swapValue = (SwapValue) value;
        int color = config.getSelectedColor();
        int unselectedColor = config.getUnselectedColor();
        int radius = config.getRadius();
        int selectedPosition = config.getSelectedPosition();
        int selectingPosition = config.getSelectingPosition();
        int lastSelectedPosition = config.getLastSelectedPosition();
        int coordinate = swapValue.getCoordinate();
        // The dot being selected keeps the selected color. The current selected dot moves to
        // getReverseCoordinate, and all others take the unselected color. selectingPosition is
        // tested first, so it wins if it equals selectedPosition.
        if(config.isInteractiveAnimation()){
            if(position == selectingPosition){
                coordinate = swapValue.getCoordinate();
            }
            else{
                if(position == selectedPosition){
                    coordinate = swapValue.getReverseCoordinate();
                }
                color = unselectedColor;
            }
        }
        else if(position == lastSelectedPosition){
            coordinate = swapValue.getCoordinate();
        }
        else{
            // Non-interactive mode puts lastSelectedPosition in that role. With lastSelected 1 and
            // selected 2, dot 1 stays at getCoordinate in the selected color, and dot 2 moves to
            // the reverse coordinate in the unselected color.
            if(position == selectedPosition){
                coordinate = swapValue.getReverseCoordinate();
            }
            color = unselectedColor;
        }
        paint.setColor(color);
        // The swap coordinate replaces x when horizontal and y otherwise.
        if(config.getOrientation() == Orientation.HORIZONTAL){
            canvas.drawCircle(coordinate, coordinateY, radius, paint);
        }
        else{
            canvas.drawCircle(coordinateX, coordinate, radius, paint);
        }
    }
}
