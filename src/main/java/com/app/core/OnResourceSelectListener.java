package com.app.core;

/** Told by DetectedResourceAdapter when a cell's box is checked or unchecked. */
public interface OnResourceSelectListener {
    void onItemChecked(int position, boolean isChecked);
}
