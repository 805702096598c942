/*
 * Dialog shown for a URL passed in its arguments, offering either to open it or to parse it here.
 * onCreateView reads the URL and an optional source name, fills the texts for one of those two
 * modes, wires the click handlers, registers with EventBus and posts ToggleFlag(true). onDismiss
 * saves the URL in Prefs and posts ToggleFlag(false). Confirming with a source starts a parsing
 * service and switches to the content view, and the dialog closes itself when a UrlEntry or
 * ResourceWebViewEvent arrives on the main thread. Each confirm tap logs an analytics event with 0
 * or 1 as its click type.
 */
package com.app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UrlDialogFragment extends DialogFragment {

    public static final Companion companion = new Companion(null);

    /**
     * Inflated in onCreateView; each read checks it for null before use.
     */
    private ItemBinding2 binding;
    /**
     * URL from the arguments. It is shown in the footer, sent to the parser, posted when there is
     * no source, and saved on dismiss. It is null when the argument is absent.
     */
    private String originUrl;
    /**
     * Source name from the arguments. Null or empty selects the open-URL mode; anything else
     * selects the parse mode.
     */
    private String sourceFrom;
    /**
     * Becomes true once parsing starts and is never reset in this class.
     */
    private boolean viewBound;

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final boolean isViewBound() {
        return this.viewBound;
    }

    private final void setupViews() {
    }

    private final void startParsingService() {
        // The flag is set first, so isViewBound already reports true by the time the service is
        // started.
        this.viewBound = true;
        ItemBinding2 itemBinding2 = this.binding;
        ItemBinding2 itemBinding22 = null;
        if (itemBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding2 = null;
        }
        // Hides the confirm and title views and shows content, replacing the prompt with the
        // parsing view.
        ViewUtils2.hide(itemBinding2.subtitle);
        ItemBinding2 itemBinding23 = this.binding;
        if (itemBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding23 = null;
        }
        ViewUtils2.hide(itemBinding23.title);
        ItemBinding2 itemBinding24 = this.binding;
        if (itemBinding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            itemBinding22 = itemBinding24;
        }
        ViewUtils2.show(itemBinding22.content);
        Context requireContext = requireContext();
        // The service is named by a class-name string rather than a class reference, and the URL
        // travels as an intent extra; a null originUrl is put as a null extra.
        Intent intent = new Intent().setClassName(requireContext(), "com.drasavik.lib_parser.service.CoreParseUrlService");
        intent.putExtra("com.drasavik.extra.target_url", this.originUrl);
        requireContext.startService(intent);
    }

    // Without a source the URL is handed on and the dialog closes; otherwise parsing starts here.
    private static final void onConfirmClick(UrlDialogFragment urlDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(urlDialogFragment, "this$0");
        CharSequence sourceFrom = urlDialogFragment.sourceFrom;
        // Click type for analytics: 0 for the open-URL path, 1 when parsing starts.
        int clickType = 0;
        if (sourceFrom == null || sourceFrom.length() == 0) {
            // dismiss then triggers onDismiss, which saves the URL and posts ToggleFlag(false).
            BusPoster.post(new OpenUrlEvent(urlDialogFragment.originUrl, true));
            urlDialogFragment.dismiss();
        } else {
            urlDialogFragment.startParsingService();
            clickType = 1;
        }
        AnalyticsHelper.logEvent("cpb_url_dialog_click", new ClickEventParams(clickType));
    }

    private static final void onIconClick(UrlDialogFragment urlDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(urlDialogFragment, "this$0");
        // Closing from the icon or the title goes through onDismiss like any other close.
        urlDialogFragment.dismiss();
    }

    private static final void onTitleClick(UrlDialogFragment urlDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(urlDialogFragment, "this$0");
        urlDialogFragment.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBannerLoaded(AdLoadedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Intrinsics.checkNotNullExpressionValue(onCreateDialog, "super.onCreateDialog(savedInstanceState)");
        Window window = onCreateDialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Replaces the window background with a framework resource given by its id; the window is
        // asserted non-null first.
        window.setBackgroundDrawableResource(17170445);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods receive
        // events only while a view exists. EventBus rejects a second registration of the same
        // object, so this pairing must stay balanced.
        EventBus.getDefault().register(this);
        // Logged each time a view is created, recreation included.
        AnalyticsHelper.logSimpleEvent("cpb_url_dialog_show");
        ItemBinding2 inflatedBinding = ItemBinding2.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "this");
        this.binding = inflatedBinding;
        setupViews();
        // requireArguments throws IllegalStateException when the fragment has no arguments; absent
        // keys simply give null.
        this.originUrl = requireArguments().getString("com.drasavik.extra.origin_url");
        String string = requireArguments().getString("com.drasavik.extra.source_from");
        this.sourceFrom = string;
        ItemBinding2 itemBinding2 = null;
        // Null or empty source: generic loading text, a download-now confirm label and the logo
        // tinted white.
        if (string == null || string.length() == 0) {
            ItemBinding2 itemBinding22 = this.binding;
            if (itemBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding22 = null;
            }
            itemBinding22.detail.setText(getString(com.downloadlab.facebook.video.downloader.R.string.video_is_loading));
            ItemBinding2 itemBinding23 = this.binding;
            if (itemBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding23 = null;
            }
            itemBinding23.subtitle.setText(getString(com.downloadlab.facebook.video.downloader.R.string.download_now));
            ItemBinding2 itemBinding24 = this.binding;
            if (itemBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding24 = null;
            }
            itemBinding24.thumbnail.setImageResource(com.downloadlab.facebook.video.downloader.R.drawable.ic_logo_1);
            ItemBinding2 itemBinding25 = this.binding;
            if (itemBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding25 = null;
            }
            androidx.core.widget.ImageViewCompat.setImageTintList(itemBinding25.thumbnail, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(requireContext(), com.downloadlab.facebook.video.downloader.R.color.white)));
        } else {
            ItemBinding2 itemBinding26 = this.binding;
            if (itemBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                itemBinding26 = null;
            }
            TextView textView = itemBinding26.detail;
            // The source name is substituted into the resource's format placeholder with
            // String.format.
            String string2 = getString(com.downloadlab.facebook.video.downloader.R.string.download_from_social_link);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.download_from_social_link)");
            String format = String.format(string2, Arrays.copyOf(new Object[]{this.sourceFrom}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        }
        ItemBinding2 itemBinding27 = this.binding;
        if (itemBinding27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding27 = null;
        }
        // The footer shows the raw URL in both modes.
        itemBinding27.footer.setText(this.originUrl);
        ItemBinding2 itemBinding28 = this.binding;
        if (itemBinding28 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding28 = null;
        }
        // subtitle acts as the confirm control, while icon and title both just dismiss.
        itemBinding28.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UrlDialogFragment.onConfirmClick(UrlDialogFragment.this, view);
            }
        });
        ItemBinding2 itemBinding29 = this.binding;
        if (itemBinding29 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itemBinding29 = null;
        }
        itemBinding29.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UrlDialogFragment.onIconClick(UrlDialogFragment.this, view);
            }
        });
        ItemBinding2 itemBinding210 = this.binding;
        if (itemBinding210 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            itemBinding2 = itemBinding210;
        }
        itemBinding2.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UrlDialogFragment.onTitleClick(UrlDialogFragment.this, view);
            }
        });
        // Pairs with the ToggleFlag(false) that onDismiss posts.
        BusPoster.post(new ToggleFlag(true));
        FrameLayout root = inflatedBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a fragment whose view is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // The last URL shown is kept under a fixed Prefs key; a null URL leaves the stored value
        // unchanged.
        String str = this.originUrl;
        if (str != null) {
            Prefs.put("com.drasavik.sp.key.l_copy_url", str);
        }
        BusPoster.post(new ToggleFlag(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onResourceWebViewEventShown(ResourceWebViewEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // isAdded keeps dismiss from running on a fragment already removed, for example when a
        // second event arrives after the first dismiss.
        if (isAdded()) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUrlParsed(UrlEntry event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (isAdded()) {
            dismiss();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Adds the click type as the "enum" parameter of the logged event.
    static final class ClickEventParams extends Lambda implements Function1 {
        /**
         * 0 or 1, as chosen in onConfirmClick.
         */
        final int clickType;

        ClickEventParams(int clickType) {
            super(1);
            this.clickType = clickType;
        }

        public final void apply(EventParams params) {
            params.putInt("enum", clickType);
        }

        @Override
        public Object invoke(Object o) {
            apply((EventParams) o);
            return Unit.INSTANCE;
        }
    }
}
