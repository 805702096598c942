package com.app.core;

/**
 * One side of an IndicatorDrawable: whether it shows, its colour, its thickness and its start and
 * end offsets, all in dp.
 */
public final class IndicatorSpec {
    private final boolean visible;
    private final int color;
    private final float size;
    private final float startOffset;
    private final float endOffset;

    public IndicatorSpec(boolean visible, int color, float size, float startOffset, float endOffset) {
        this.visible = visible;
        this.color = color;
        this.size = size;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }
}
