/*
 * Holds four int margins on top of LayoutAttributes, and each margin is 0 until its setter is
 * called. Setters store values as given with no validation, so negative margins are kept
 * unchanged. No rule links the four sides to each other.
 */
package com.app.core;

public class MarginsHolder extends LayoutAttributes {
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;

    public void setLeftMargin(int left) {
        this.leftMargin = left;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public int getLeftMargin() {
        return this.leftMargin;
    }

    public int getRightMargin() {
        return this.rightMargin;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public void setTopMargin(int top) {
        this.topMargin = top;
    }

    public void setRightMargin(int right) {
        this.rightMargin = right;
    }

    public void setBottomMargin(int bottom) {
        this.bottomMargin = bottom;
    }
}
