/*
 * Groups four IndicatorSpec values, one per side, set by the constructor without null checks;
 * topSide alone is public and non-final, so it can be replaced after construction, while the other
 * three stay fixed and are read only through their getters.
 */
package com.app.core;

/** The four sides that BaseIndicatorAdapter reserves and paints around one child. */
public final class IndicatorDrawable {
    public IndicatorSpec topSide;
    private final IndicatorSpec rightSide;
    private final IndicatorSpec bottomSide;
    private final IndicatorSpec leftSide;

    public IndicatorDrawable(IndicatorSpec topSide, IndicatorSpec rightSide, IndicatorSpec bottomSide, IndicatorSpec leftSide) {
        this.topSide = topSide;
        this.rightSide = rightSide;
        this.bottomSide = bottomSide;
        this.leftSide = leftSide;
    }

    public IndicatorSpec getTopSide() {
        return topSide;
    }

    public IndicatorSpec getRightSide() {
        return rightSide;
    }

    public IndicatorSpec getBottomSide() {
        return bottomSide;
    }

    public IndicatorSpec getLeftSide() {
        return leftSide;
    }
}
