/*
 * Draws an indicator at one position as two concentric stroked circles, using sizes and colors
 * from the shared config and, for positions in a selection change, animated values carried by the
 * shape. draw picks a color, radius and stroke width for the position, then draws a base ring from
 * the config and a second ring from the picked values.
 */
package com.app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ArcStrokePainter extends Indicator {
   /**
    * Reused for every draw call, and its color and stroke width are set again before each circle,
    * so no value carries over between positions.
    */
   private Paint strokePaint = new Paint();

   public ArcStrokePainter(Paint paint, Config2 config) {
      super(paint, config);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setAntiAlias(true);
   }

   public void draw(Canvas canvas, Shape shape, int position, int x, int y) {
      // Shapes that are not a MarginsHolder draw nothing at all.
      if (shape instanceof MarginsHolder) {
         MarginsHolder value = (MarginsHolder)shape;
         int color = this.config.getDefaultColor();
         float radius = this.config.getRadius();
         int stroke = this.config.getStrokeWidth();
         int selectedPosition = this.config.getSelectedPosition();
         int selectingPosition = this.config.getSelectingPosition();
         int lastSelectedPosition = this.config.getLastSelectedPosition();
         // Only the positions involved in the transition take the animated values
         if (this.config.isInteractive()) {
            if (position == selectingPosition) {
               color = value.getColor();
               radius = value.getLeftMargin();
               stroke = value.getRightMargin();
            } else if (position == selectedPosition) {
               color = value.getReverseColor();
               radius = value.getTopMargin();
               stroke = value.getBottomMargin();
            }
         } else if (position == selectedPosition) {
            color = value.getColor();
            radius = value.getLeftMargin();
            stroke = value.getRightMargin();
         } else if (position == lastSelectedPosition) {
            color = value.getReverseColor();
            radius = value.getTopMargin();
            stroke = value.getBottomMargin();
         }

         // Both circles take the chosen color, but only the second uses the chosen radius and
         // width, so for a position outside the transition the two circles match.
         this.strokePaint.setColor(color);
         this.strokePaint.setStrokeWidth((float)this.config.getStrokeWidth());
         canvas.drawCircle((float)x, (float)y, this.config.getRadius(), this.strokePaint);
         this.strokePaint.setStrokeWidth((float)stroke);
         canvas.drawCircle((float)x, (float)y, radius, this.strokePaint);
      }
   }
}
