/*
 * Binds the views of the radio_item layout to typed fields. The root must be a RelativeLayout that
 * holds a container, an icon, a title, a subtitle and a Material radio button. inflate creates the
 * view tree and hands it to bind, which looks up each child by ID. The binding is built only when
 * every child is found; otherwise bind throws.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final TextView subtitle;

  private RadioItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView icon, @NonNull TextView title,
      @NonNull MaterialRadioButton radioButton, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.radioButton = radioButton;
    this.subtitle = subtitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the root is added afterwards only on
    // request. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so breaking out of the block leaves it set to the
    // first view that was missing. For example, if icon is absent, title and the later views are
    // never searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.radio_button;
      MaterialRadioButton radioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RadioItemBinding((RelativeLayout) rootView, container, icon, title, radioButton,
          subtitle);
    }
    // Reached only through a break; the resource name turns the numeric ID into a readable name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
