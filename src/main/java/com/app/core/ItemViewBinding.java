/*
 * Binds a row layout whose root is a RelativeLayout to typed references for three image buttons
 * and a title text view. bind looks up each child by resource ID and fails on the first one that
 * is absent, naming it in the error. The root itself serves as both rootView and contentLayout.
 */
package com.app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewBinding {
  private final RelativeLayout rootView;

  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final ImageButton thirdButton;

  public final RelativeLayout contentLayout;

  public final TextView titleView;

  private ItemViewBinding(RelativeLayout rootView, ImageButton firstButton,
      ImageButton secondButton, ImageButton thirdButton,
      RelativeLayout contentLayout, TextView titleView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  public static ItemViewBinding bind(View rootView) {
    int id;
    // The labeled block lets any missing view break out while id still holds the ID being looked
    // up, so the error below names it.
    missingId: {
      id = ResourceIds7.first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds7.second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds7.third_button;
      ImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ResourceIds7.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemViewBinding((RelativeLayout) rootView, firstButton, secondButton, thirdButton,
          contentLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
