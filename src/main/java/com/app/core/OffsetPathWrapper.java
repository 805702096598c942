/*
 * Wraps another ShapeEdge, reporting the delegate's closed state and drawing it with offset
 * subtracted from y: drawing at (10, 50) with offset 5 draws the delegate at (10, 45).
 */
package com.app.core;

public final class OffsetPathWrapper extends ShapeEdge {

    private final float offset;
    private final ShapeEdge delegate;

    public OffsetPathWrapper(ShapeEdge delegate, float offset) {

        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    boolean isDelegateClosed() {
        return this.delegate.isDelegateClosed();
    }

    @Override
    public void drawOffset(float x, float y, float contentWidth, Canvas2 canvas) {
        this.delegate.drawOffset(x, y-offset, contentWidth, canvas);
    }
}
