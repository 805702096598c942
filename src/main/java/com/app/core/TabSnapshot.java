/*
 * Records the URL, bitmap and private flag that a LightningView reports at construction. Equality
 * and hash code depend only on the wrapped view, so two snapshots of one view are equal even when
 * their recorded values differ.
 */
package com.app.core;

import android.graphics.Bitmap;

public final class TabSnapshot {
    private final LightningView view;
    private final String url;
    private final Bitmap bitmap;
    private final boolean isPrivate;

    public TabSnapshot(LightningView lightningView) {
        // Throws for a null view, so view.hashCode() in hashCode cannot hit null.
        Intrinsics.checkNotNullParameter(lightningView, "lightningView");
        this.view = lightningView;
        this.url = lightningView.getUrl();
        this.bitmap = lightningView.getBitmap();
        this.isPrivate = lightningView.isPrivate();
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isPrivate() {
        return this.isPrivate;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabSnapshot)) {
            return false;
        }

        return Intrinsics.areEqual(((TabSnapshot) other).view, this.view);
    }

    @Override
    public int hashCode() {
        return this.view.hashCode();
    }
}
