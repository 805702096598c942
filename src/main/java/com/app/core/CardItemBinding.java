/*
 * Binds a card row layout to typed view references: inflate creates the row from ResIds.rowId, and
 * bind looks up nine child views by ResourceIds and stores them in public final fields. Callers
 * then read those fields instead of repeating view lookups. If any child is missing, bind fails at
 * once with the resource name of the first missing ID.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class CardItemBinding {
  /**
   * The root is exposed only through getRoot and is typed as CardView, so bind requires the layout
   * root to be a CardView.
   */
  private final CardView rootView;

  public final TextView subtitle;

  public final ImageView image;

  public final TextView genre;

  public final RoundedImageView poster;

  public final TextView title;

  public final TextView rating;

  public final TextView duration;

  public final RoundedImageView backdrop;

  public final TextView year;

  private CardItemBinding(CardView rootView, TextView subtitle, ImageView image, TextView genre,
      RoundedImageView poster, TextView title, TextView rating, TextView duration,
      RoundedImageView backdrop, TextView year) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.image = image;
    this.genre = genre;
    this.poster = poster;
    this.title = title;
    this.rating = rating;
    this.duration = duration;
    this.backdrop = backdrop;
    this.year = year;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself rather than the parent, so bind
    // always receives the row root; attaching is then done by hand just below.
    View root = inflater.inflate(ResIds.rowId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order inside a labeled block, and each failed lookup breaks out of
   * it.
   */
  public static CardItemBinding bind(View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = ResourceIds.subtitle;
      TextView subtitle = (TextView) ViewLookup.findById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.image;
      ImageView image = (ImageView) ViewLookup.findById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.genre;
      TextView genre = (TextView) ViewLookup.findById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = ResourceIds.poster;
      RoundedImageView poster = (RoundedImageView) ViewLookup.findById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = (TextView) ViewLookup.findById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.rating;
      TextView rating = (TextView) ViewLookup.findById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ResourceIds.duration;
      TextView duration = (TextView) ViewLookup.findById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.backdrop;
      RoundedImageView backdrop = (RoundedImageView) ViewLookup.findById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = ResourceIds.year;
      TextView year = (TextView) ViewLookup.findById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a CardView, even when all nine
      // children were found.
      return new CardItemBinding((CardView) rootView, subtitle, image, genre, poster, title,
          rating, duration, backdrop, year);
    }
    // Example: if subtitle and image are found but genre is not, id still equals
    // ResourceIds.genre, so the message names genre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
