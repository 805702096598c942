/*
 * Dialog that promotes installing a separate app, with its texts and colors optionally overridden
 * from RemoteConfig. onCreateView inflates the GuideDownloadBinding and stores it in binding.
 * onActivityCreated, which the fragment lifecycle runs afterwards, wires three click handlers and
 * applies the remote values. The close button only dismisses, and the download button opens the
 * store page for the configured package and then dismisses. Tapping the title text triggers the
 * download button's handler. Every binding read is checked for null first, so the view must exist
 * before onActivityCreated or any handler touches it.
 */
package com.app.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.downloadlab.facebook.video.downloader.R;

public final class DownloadDialogFragment extends DialogFragment {

    public static final Companion companion = new Companion(null);
    /**
     * Set in onCreateView and read by every later callback; it stays null until the view is
     * inflated.
     */
    private GuideDownloadBinding binding;

    @Override
    public int getTheme() {
        // Style resource applied to the dialog instead of the default dialog theme.
        return R.style.ResourceNotFoundDialog;
    }

    /**
     * Close button handler. dismissAllowingStateLoss lets closing work even after the host has
     * saved its state, where a plain dismiss would throw IllegalStateException.
     */
    private static final void onCloseClick(DownloadDialogFragment downloadDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(downloadDialogFragment, "this$0");
        downloadDialogFragment.dismissAllowingStateLoss();
    }

    private static final void onInstallClick(DownloadDialogFragment downloadDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(downloadDialogFragment, "this$0");
        // Opens the store listing for the package name RemoteConfig supplies, then closes the
        // dialog.
        MarketLinks.openInMarket(RemoteConfig.INSTANCE.getAlertDownloadPackageName());
        downloadDialogFragment.dismissAllowingStateLoss();
    }

    private static final void onDownloadClick(DownloadDialogFragment downloadDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(downloadDialogFragment, "this$0");
        GuideDownloadBinding guideDownloadBinding = downloadDialogFragment.binding;
        if (guideDownloadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            guideDownloadBinding = null;
        }
        // Simulates a tap on the download button, so tapping the title text runs onInstallClick
        // and behaves exactly like that button.
        guideDownloadBinding.downloadButton.performClick();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        GuideDownloadBinding guideDownloadBinding = this.binding;
        GuideDownloadBinding guideDownloadBinding2 = null;
        if (guideDownloadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            guideDownloadBinding = null;
        }
        guideDownloadBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DownloadDialogFragment.onCloseClick(DownloadDialogFragment.this, view);
            }
        });
        GuideDownloadBinding guideDownloadBinding3 = this.binding;
        if (guideDownloadBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            guideDownloadBinding3 = null;
        }
        guideDownloadBinding3.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DownloadDialogFragment.onInstallClick(DownloadDialogFragment.this, view);
            }
        });
        GuideDownloadBinding guideDownloadBinding4 = this.binding;
        if (guideDownloadBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            guideDownloadBinding4 = null;
        }
        guideDownloadBinding4.videoDownloaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DownloadDialogFragment.onDownloadClick(DownloadDialogFragment.this, view);
            }
        });
        // Remote values are applied only when the title is non-empty. Otherwise the layout's own
        // texts and colors stay, and the other remote fields are ignored even if set.
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        String alertDownloadTitle = remoteConfig.getAlertDownloadTitle();
        if (!TextUtils.isEmpty(alertDownloadTitle)) {
            // Vertical gradient from the start color at the top to the end color at the bottom.
            // Both strings must be in a form Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(remoteConfig.getAlertDownloadColorStart()), Color.parseColor(remoteConfig.getAlertDownloadColorEnd())});
            GuideDownloadBinding guideDownloadBinding5 = this.binding;
            if (guideDownloadBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                guideDownloadBinding5 = null;
            }
            guideDownloadBinding5.videoDownloaderText.setBackground(gradientDrawable);
            GuideDownloadBinding guideDownloadBinding6 = this.binding;
            if (guideDownloadBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                guideDownloadBinding6 = null;
            }
            guideDownloadBinding6.videoDownloaderText.setText(alertDownloadTitle);
            GuideDownloadBinding guideDownloadBinding7 = this.binding;
            if (guideDownloadBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                guideDownloadBinding7 = null;
            }
            guideDownloadBinding7.supportFacebookText.setText(remoteConfig.getAlertDownloadContent1());
            GuideDownloadBinding guideDownloadBinding8 = this.binding;
            if (guideDownloadBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                guideDownloadBinding8 = null;
            }
            guideDownloadBinding8.downloadFromWebsiteText.setText(remoteConfig.getAlertDownloadContent2());
            GuideDownloadBinding guideDownloadBinding9 = this.binding;
            if (guideDownloadBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                guideDownloadBinding9 = null;
            }
            // The label is the localized download string, a space, then the title; with title "X"
            // it reads "<download string> X".
            guideDownloadBinding9.downloadButton.setText(getString(R.string.download) + ' ' + alertDownloadTitle);
            GuideDownloadBinding guideDownloadBinding10 = this.binding;
            if (guideDownloadBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                guideDownloadBinding2 = guideDownloadBinding10;
            }
            // The same parseColor rule applies to the remote button text color.
            guideDownloadBinding2.downloadButton.setTextColor(Color.parseColor(remoteConfig.getAlertDownloadColorButton()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        GuideDownloadBinding inflatedBinding = GuideDownloadBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "this");
        this.binding = inflatedBinding;
        // binding must already be stored when this returns so that onActivityCreated finds it.
        return inflatedBinding.getRootView();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
