/*
 * Holds typed references to the child views of a player-bar layout, looked up once from a root
 * view. bind looks up each required child by id in a fixed order inside a labelled block. The
 * first lookup that returns null breaks out of the block. The id variable still holds that child's
 * id at that point, so the thrown NullPointerException names the missing view by its resource
 * name.
 */
package com.app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class PlayerBarBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  private final LinearLayout rootView;

  public final RelativeLayout controlsLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final AppCompatImageView playButton;

  public final SeekBar seekBar;

  public final AppCompatImageView nextButton;

  public final AppCompatImageView previousButton;

  public final LinearLayout bottomBar;

  public final AppCompatImageView closeButton;

  private PlayerBarBinding(LinearLayout rootView, RelativeLayout controlsLayout,
      TextView titleText, TextView subtitleText,
      AppCompatImageView playButton, SeekBar seekBar,
      AppCompatImageView nextButton, AppCompatImageView previousButton,
      LinearLayout bottomBar, AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.controlsLayout = controlsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.bottomBar = bottomBar;
    this.closeButton = closeButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast in the final constructor call fails.
   */
  public static PlayerBarBinding bind(View rootView) {
    int id;
    // A labelled block lets every failed lookup jump to one shared error path.
    missingId: {
      // id is assigned before each lookup, so after a break it names the failing view; if
      // titleText is missing, id is left at ViewIds.title_text.
      id = ViewIds.controls_layout;
      RelativeLayout controlsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.play_button;
      AppCompatImageView playButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.next_button;
      AppCompatImageView nextButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.previous_button;
      AppCompatImageView previousButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.close_button;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all nine children were found.
      return new PlayerBarBinding((LinearLayout) rootView, controlsLayout, titleText, subtitleText,
          playButton, seekBar, nextButton, previousButton, bottomBar, closeButton);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
