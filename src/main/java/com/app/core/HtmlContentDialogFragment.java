/*
 * Shows a themed dialog whose content is an inflated HtmlBinding, and dismisses itself once an
 * HtmlParsedEvent arrives on the event bus. It registers with BusPoster when its view is created
 * and unregisters when that view is destroyed. Events are therefore received only while the view
 * exists.
 */
package com.app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HtmlContentDialogFragment extends DialogFragment {
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    private HtmlBinding binding;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // This registration pairs with the unregister in onDestroyView, and each recreation of the
        // view registers again.
        BusPoster.register(this);
        HtmlBinding inflated = HtmlBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }

        LinearLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        BusPoster.unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where dialog dismissal has to happen.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onHtmlContentParsed(HtmlParsedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The isAdded check skips dismissing a fragment that is no longer attached to a fragment
        // manager.
        if (this.isAdded()) {
            this.dismiss();
        }

    }

    /**
     * DialogFragment reads this theme id from ThemeIds when it creates the dialog.
     */
    public int getTheme() {
        return ThemeIds.HTML_CONTENT_DIALOG;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
