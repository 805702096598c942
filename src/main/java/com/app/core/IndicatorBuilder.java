/*
 * Collects settings for each edge through chained setters and turns them into an
 * IndicatorDrawable. Each setter replaces one edge's IndicatorSpec and returns this builder. build
 * fills any edge still null with one default spec, then passes the edges in top, right, bottom,
 * left order.
 */
package com.app.core;

public class IndicatorBuilder {
    private IndicatorSpec topEdge;
    private IndicatorSpec rightEdge;
    private IndicatorSpec bottomEdge;
    private IndicatorSpec leftEdge;

    public IndicatorBuilder() {
    }

    public IndicatorDrawable build() {
        // One shared default instance: not visible, zero thickness and zero margins, with a fixed
        // color value.
        IndicatorSpec defaultSpec = new IndicatorSpec(false, -10066330, 0.0F, 0.0F, 0.0F);
        // The default is stored back into the field, so a later build reuses it unless a setter
        // replaces it first.
        this.topEdge = this.topEdge == null ? defaultSpec : this.topEdge;
        this.rightEdge = this.rightEdge == null ? defaultSpec : this.rightEdge;
        this.bottomEdge = this.bottomEdge == null ? defaultSpec : this.bottomEdge;
        this.leftEdge = this.leftEdge == null ? defaultSpec : this.leftEdge;
        return new IndicatorDrawable(this.topEdge, this.rightEdge, this.bottomEdge, this.leftEdge);
    }

    /**
     * The arguments keep the IndicatorSpec constructor's order, so margins are vertical then
     * horizontal.
     */
    public IndicatorBuilder setLeft(boolean visible, int color, float thicknessDp, float marginVerticalDp, float marginHorizontalDp) {
        this.leftEdge = new IndicatorSpec(visible, color, thicknessDp, marginVerticalDp, marginHorizontalDp);
        return this;
    }

    public IndicatorBuilder setTop(boolean visible, int color, float thicknessDp, float marginVerticalDp, float marginHorizontalDp) {
        this.topEdge = new IndicatorSpec(visible, color, thicknessDp, marginVerticalDp, marginHorizontalDp);
        return this;
    }

    public IndicatorBuilder setBottom(boolean visible, int color, float thicknessDp, float marginVerticalDp, float marginHorizontalDp) {
        this.bottomEdge = new IndicatorSpec(visible, color, thicknessDp, marginVerticalDp, marginHorizontalDp);
        return this;
    }

}
