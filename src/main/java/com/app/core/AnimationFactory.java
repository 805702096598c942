/*
 * Builds a 300 ms flip for an ImageView, eased by an accelerate-decelerate interpolator, that
 * swaps the image resource once while the view is edge-on; the swap flag lives in each Animation
 * object and is never reset, so a reused instance swaps only on its first run.
 */
package com.app.core;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public final class AnimationFactory {

    public static final AnimationFactory INSTANCE = new AnimationFactory();

    private AnimationFactory() {
    }

    public static final Animation createFlipAnimation(final ImageView imageView, final int imageResId) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Animation animation = new Animation() {
            private boolean imageSwapped;

            // Turns the view to 90 degrees, swaps the image, then turns it from -90 back to 0.
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                Intrinsics.checkNotNullParameter(t, "t");
                if (interpolatedTime < 0.5f) {
                    // Time 0 to 0.5 maps to 0 to 90 degrees, so 0.25 gives 0.25 * 180 = 45.
                    imageView.setRotationY(interpolatedTime * 90.0f * 2.0f);
                    return;
                }
                if (!this.imageSwapped) {
                    this.imageSwapped = true;
                    imageView.setImageResource(imageResId);
                }
                // Time 0.5 gives -90 and 1.0 gives -90 + 0.5 * 180 = 0.
                imageView.setRotationY(-90 + (interpolatedTime - 0.5f) * 90.0f * 2.0f);
            }
        };
        animation.setDuration(300L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }
}
