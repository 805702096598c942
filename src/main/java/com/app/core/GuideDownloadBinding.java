/*
 * Holds typed references to the views of the fragment_guide_download layout: a LinearLayout root
 * with two buttons and three text views. inflate builds the view tree and passes it to bind. bind
 * looks up each child by ID and throws at the first one that is absent, so a caller gets either a
 * fully populated binding or an exception.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.downloadlab.facebook.video.downloader.R;

public final class GuideDownloadBinding {
  private final LinearLayout rootView;

  public final Button downloadButton;

  public final Button okButton;

  public final TextView downloadFromWebsiteText;

  public final TextView supportFacebookText;

  public final TextView videoDownloaderText;

  private GuideDownloadBinding(LinearLayout rootView, Button downloadButton,
      Button okButton, TextView downloadFromWebsiteText,
      TextView supportFacebookText, TextView videoDownloaderText) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.okButton = okButton;
    this.downloadFromWebsiteText = downloadFromWebsiteText;
    this.supportFacebookText = supportFacebookText;
    this.videoDownloaderText = videoDownloaderText;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and then adds the root by hand when asked, so a null parent
   * is usable only when attachToParent is false.
   */
  public static GuideDownloadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuideDownloadBinding bind(View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path, with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.button_download;
      Button downloadButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.download_from_website;
      TextView downloadFromWebsiteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadFromWebsiteText == null) {
        break missingId;
      }

      id = R.id.just_support_facebook;
      TextView supportFacebookText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (supportFacebookText == null) {
        break missingId;
      }

      id = R.id.video_downloader;
      TextView videoDownloaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoDownloaderText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new GuideDownloadBinding((LinearLayout) rootView, downloadButton, okButton,
          downloadFromWebsiteText, supportFacebookText, videoDownloaderText);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
