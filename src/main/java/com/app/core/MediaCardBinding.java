/*
 * Gathers the child views of a media card layout into one object, so callers reach each child
 * through a final field instead of repeated lookups. The only way to build it is the static bind
 * method. bind finds each child by its id under the given root view, casts it to the expected
 * widget type and passes them all to the private constructor. If any lookup returns null, bind
 * stops at that view and throws with the missing id's resource name. So every looked-up field of a
 * returned binding is non-null.
 */
package com.app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class MediaCardBinding {
    /**
     * The root passed to bind, stored as a LinearLayout, so the bound layout's root must be one.
     */
    private final LinearLayout rootView;

    public final FrameLayout mediaFrame;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final RoundedImageView thumbnailImage;

    public final CardView cardView;

    public final FrameLayout overlayFrame;

    public final LinearLayout contentLayout;

    public final TextView timestampText;

    public final FrameLayout footerFrame;

    public final TextView footerText;

    public final Toolbar toolbar;

    public final CardView outerCard;

    private MediaCardBinding(LinearLayout rootView,
                             FrameLayout mediaFrame,
                             TextView titleText,
                             TextView subtitleText,
                             TextView descriptionText,
                             RoundedImageView thumbnailImage,
                             CardView cardView,
                             FrameLayout overlayFrame,
                             LinearLayout contentLayout,
                             TextView timestampText,
                             FrameLayout footerFrame,
                             TextView footerText,
                             Toolbar toolbar,
                             CardView outerCard) {
        this.rootView = rootView;
        this.mediaFrame = mediaFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.thumbnailImage = thumbnailImage;
        this.cardView = cardView;
        this.overlayFrame = overlayFrame;
        this.contentLayout = contentLayout;
        this.timestampText = timestampText;
        this.footerFrame = footerFrame;
        this.footerText = footerText;
        this.toolbar = toolbar;
        this.outerCard = outerCard;
    }

    /**
     * Each step writes its id into id before the lookup, so when a null result breaks out of the
     * labelled block, id still holds the view that was missing. Lookups run in the order shown and
     * the first missing one is reported: if both titleText and footerText are absent, the error
     * names titleText's resource.
     */
    public static MediaCardBinding bind(View rootView) {
        int id;
        // Any missing child view jumps out of this block to the error below.
        missingId: {
            id = ViewIds.mediaFrame;
            // A view that has this id but a different class fails the cast with ClassCastException
            // instead of reaching the missing-view error.
            FrameLayout mediaFrame = (FrameLayout) ViewLookup.findById(rootView, id);
            if (mediaFrame == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewLookup.findById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = (TextView) ViewLookup.findById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.descriptionText;
            TextView descriptionText = (TextView) ViewLookup.findById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.thumbnailImage;
            RoundedImageView thumbnailImage = (RoundedImageView) ViewLookup.findById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ViewIds.cardView;
            CardView cardView = (CardView) ViewLookup.findById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.overlayFrame;
            FrameLayout overlayFrame = (FrameLayout) ViewLookup.findById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            // contentLayout is the root itself rather than a child lookup, so it has no id and no
            // null check; it and rootView refer to the same view.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.timestampText;
            TextView timestampText = (TextView) ViewLookup.findById(rootView, id);
            if (timestampText == null) {
                break missingId;
            }

            id = ViewIds.footerFrame;
            FrameLayout footerFrame = (FrameLayout) ViewLookup.findById(rootView, id);
            if (footerFrame == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            TextView footerText = (TextView) ViewLookup.findById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.outerCard;
            CardView outerCard = (CardView) ViewLookup.findById(rootView, id);
            if (outerCard == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again to LinearLayout for
            // the private rootView field.
            return new MediaCardBinding((LinearLayout) rootView, mediaFrame, titleText, subtitleText,
                    descriptionText, thumbnailImage, cardView, overlayFrame, contentLayout, timestampText,
                    footerFrame, footerText, toolbar, outerCard);
        }
        // Reached only through a break; getResourceName turns the failing numeric id into its
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // The text is the fixed prefix joined with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
