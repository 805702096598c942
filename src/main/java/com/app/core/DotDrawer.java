/*
 * Draws an indicator dot. It first draws a circle of the configured radius in the base color,
 * centred at (x, y). Over it, it draws a rounded rectangle in the selected color that runs from
 * the shape's start to its end along the configured orientation.
 */
package com.app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 画圆
 */
public class DotDrawer extends IndicatorDrawer {

    /**
     * 绘制
     *
     * @param canvas 绘制的画布
     * @param shape  点Shape
     * @param x      点X轴坐标
     * @param y      点Y轴坐标
     */
    @Override
    public void draw(Canvas canvas, Shape shape, int x, int y) {
        // Only PriorityHolder shapes provide the start, end and priority used below, so any other
        // shape draws nothing.
        if (!(shape instanceof PriorityHolder)) {
            return;
        }

        //获取 需要绘制的图形的信息

        PriorityHolder dotShape = (PriorityHolder) shape;

        int startX = dotShape.getStart();
        int endX = dotShape.getEnd();
        // Integer half of the priority sets the bar's half-thickness. For example, priority 10
        // gives 5, so a horizontal bar spans y-5 to y+5.
        int strokeRadius = dotShape.getPriority() / 2;
        int contentRadius = config.getRadius();
        int color = config.getColor();
        int selectedColor = config.getSelectedColor();

        //如果 方向是 水平方向
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            rectF.left = startX;
            rectF.right = endX;
            rectF.top = y - strokeRadius;
            rectF.bottom = y + strokeRadius;
        } else {
            rectF.left = x - strokeRadius;
            rectF.right = x + strokeRadius;
            rectF.top = startX;
            rectF.bottom = endX;
        }

        //设置画笔的颜色 为之前获取到的背景色
        paint.setColor(color);
        //画圆
        canvas.drawCircle(x, y, contentRadius, paint);
        //设置被选中的颜色 为之前获取到的 颜色
        paint.setColor(selectedColor);
        //设置圆角的矩形
        canvas.drawRoundRect(rectF, contentRadius, contentRadius, paint);
    }

    public DotDrawer(Paint paint, Config2 config) {
        super(paint, config);
    }
}
