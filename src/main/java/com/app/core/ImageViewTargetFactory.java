/*
 * Chooses how a resource is put into an ImageView from the requested class. Exactly Bitmap yields
 * a BitmapTarget, Drawable or any subclass yields a DrawableTarget, and every other class throws
 * IllegalArgumentException.
 */
package com.app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTargetFactory {
    public <Z> ResourceTarget<ImageView, Z> buildTarget(ImageView view, Class<Z> clazz) {
        if (Bitmap.class.equals(clazz)) {
            return (ResourceTarget<ImageView, Z>) new BitmapTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ResourceTarget<ImageView, Z>) new DrawableTarget(view);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
