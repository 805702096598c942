/*
 * Binds the quit screen's layout to typed references for its five text views and fails fast when
 * any is absent. inflate builds the view tree from the layout resource and passes it to bind. bind
 * looks up each child by ID in turn and builds the immutable holder.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.downloadlab.facebook.video.downloader.R;

public final class FragmentQuitBinding {
  private final LinearLayout rootView;

  public final TextView buttonDownload;

  public final TextView downloadFromWebsite;

  public final TextView justSupportFacebook;

  public final TextView tvQuit;

  public final TextView videoDownloader;

  private FragmentQuitBinding(LinearLayout rootView,
      TextView buttonDownload, TextView downloadFromWebsite,
      TextView justSupportFacebook, TextView tvQuit,
      TextView videoDownloader) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.downloadFromWebsite = downloadFromWebsite;
    this.justSupportFacebook = justSupportFacebook;
    this.tvQuit = tvQuit;
    this.videoDownloader = videoDownloader;
  }

  /**
   * This is the same view given to bind, cast to LinearLayout.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  public static FragmentQuitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the inflater returns the layout's own
    // root rather than the parent; attaching is then done by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to LinearLayout only after all five children are found, so a root of another
   * type throws ClassCastException at that point.
   */
  public static FragmentQuitBinding bind(View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the missing view's resource ID.
    missingId: {
      id = R.id.button_download;
      TextView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.download_from_website;
      TextView downloadFromWebsite = ViewBindings.findChildViewById(rootView, id);
      if (downloadFromWebsite == null) {
        break missingId;
      }

      id = R.id.just_support_facebook;
      TextView justSupportFacebook = ViewBindings.findChildViewById(rootView, id);
      if (justSupportFacebook == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.video_downloader;
      TextView videoDownloader = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloader == null) {
        break missingId;
      }

      return new FragmentQuitBinding((LinearLayout) rootView, buttonDownload, downloadFromWebsite,
          justSupportFacebook, tvQuit, videoDownloader);
    }
    // The numeric ID is resolved to its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
