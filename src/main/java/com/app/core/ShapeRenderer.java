/*
 * Draws parts of a shape by forwarding each draw call to one of ten helper renderers. All of them
 * are created in the constructor around one shared anti-aliased fill Paint and the same config.
 * Each method passes the canvas, the shape and some of the cached width, height and depth to its
 * helper, so setDimensions must run before drawing or the helpers receive zeros. Because the Paint
 * object is shared, any setting one helper makes on it is seen by the others.
 */
package com.app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ShapeRenderer {

    /**
     * Zero until setDimensions runs; read on every draw call.
     */
    private int width;
    private int height;
    private int depth;
    private DotDrawer textRenderer;
    private FrameRenderer frameRenderer;
    private StrokeRenderer strokeRenderer;
    private IndicatorDrawer pathRenderer;
    private FillRenderer fillRenderer;
    private ShadowRenderer shadowRenderer;
    private ArcStrokePainter gradientRenderer;
    private ImageRenderer imageRenderer;
    private IconRenderer iconRenderer;
    private DotIndicatorRenderer badgeRenderer;

    public ShapeRenderer(Config2 config) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        frameRenderer = new FrameRenderer(paint, config);
        strokeRenderer = new StrokeRenderer(paint, config);
        fillRenderer = new FillRenderer(paint,config);
        pathRenderer = new IndicatorDrawer(paint, config);
        shadowRenderer = new ShadowRenderer(paint, config);
        gradientRenderer = new ArcStrokePainter(paint,config);
        textRenderer = new DotDrawer(paint, config);
        iconRenderer = new IconRenderer(paint, config);
        badgeRenderer = new DotIndicatorRenderer(paint, config);
        imageRenderer = new ImageRenderer(paint, config);
    }

    public void drawText(Canvas canvas, Marker15 shape) {
        if(textRenderer != null) {
            textRenderer.draw(canvas, shape, height, depth);
        }
    }

    /**
     * The only draw call taking a flag instead of a shape; it forwards width, the flag, height and
     * depth to frameRenderer.
     */
    public void drawStroke(Canvas canvas, boolean shape) {
        if(strokeRenderer != null) {
            frameRenderer.draw(canvas, width, shape, height, depth);
        }
    }

    public void drawFill(Canvas canvas, Marker15 shape) {
        if(strokeRenderer != null) {
            strokeRenderer.draw(canvas, shape, width, height, depth);
        }
    }

    public void drawIcon(Canvas canvas, Marker15 shape) {
        if(iconRenderer != null) {
            iconRenderer.draw(canvas, shape, height, depth);
        }
    }

    public void drawGradient(Canvas canvas, Marker15 shape) {
        if(gradientRenderer != null) {
            gradientRenderer.draw(canvas, shape, width, height, depth);
        }
    }

    public void drawImage(Canvas canvas, Marker15 shape) {
        if(imageRenderer != null) {
            imageRenderer.draw(canvas, shape, width, height, depth);
        }
    }

    public void drawShadow(Canvas canvas, Marker15 shape) {
        if(fillRenderer != null) {
            fillRenderer.draw(canvas, shape, width, height, depth);
        }
    }

    public void drawBadge(Canvas canvas, Marker15 shape) {
        if(shadowRenderer != null) {
            shadowRenderer.draw(canvas, shape, height, depth);
        }
    }

    /**
     * Forwards to badgeRenderer's drawDot, the only helper called by a name other than draw.
     */
    public void drawFrame(Canvas canvas, Marker15 shape) {
        if(badgeRenderer != null) {
            badgeRenderer.drawDot(canvas, shape, width, height, depth);
        }
    }

    public void drawPath(Canvas canvas, Marker15 shape) {
        if(pathRenderer != null) {
            pathRenderer.draw(canvas, shape, height, depth);
        }
    }

    /**
     * No checks are made, so any values, zero or negative included, reach the helpers unchanged.
     */
    public void setDimensions(int width, int height, int maxDepth) {
        this.width = width;
        this.height = height;
        this.depth = maxDepth;
    }
}
