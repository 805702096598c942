/*
 * Click listener tied to a fixed position, passing that position and the clicked view to a
 * ClickCallback on each click.
 */
package com.app.core;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    /**
     * The position is captured at construction and never updated, so a moved item needs a new
     * listener.
     */
    final ClickCallback listener;
    final int position;

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(ClickCallback clickCallback, int position) {
        this.listener = clickCallback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
