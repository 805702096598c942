/*
 * A browser screen with no back button that adds a toolbar menu, saves its state on every pause
 * and finishes with a no-op action on the primary action. It also supplies a Completable that,
 * once subscribed, sets the WebView CookieManager to accept cookies according to the stored
 * preference.
 */
package com.app.core;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import io.reactivex.Completable;

/**
 * Browser screen that applies the cookie preference to the WebView cookie manager.
 */
public final class CookieSettingsFragment extends BrowserFragment {
    @Override
    protected boolean shouldShowBackButton() {
        return false;
    }

    @Override
    public void onLinkClicked(String title, String url) {
        openLink(title, url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBinding().toolbar.bar.inflateMenu(MenuIds.toolbarMenu);
        // Each click goes through handleMenuItem, whose result from onMenuItemSelected tells the
        // toolbar whether the click was handled.
        getBinding().toolbar.bar.setOnMenuItemClickListener(item -> handleMenuItem(CookieSettingsFragment.this, item));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves state on every pause, before the fragment may be stopped or destroyed.
        persistState();
    }

    @Override
    public void onPrimaryAction() {
        finishWith(NoOpAction.INSTANCE);
    }

    @Override
    public Completable buildCookieToggleAction() {
        // fromAction defers applyCookiePolicy until subscription, so only subscribing to the
        // Completable changes the cookie setting.
        Completable action =  Completable.fromAction(() -> applyCookiePolicy(CookieSettingsFragment.this));
        Intrinsics.checkNotNullExpressionValue(action, "fromAction {\n        val\u2026ces.cookiesEnabled)\n    }" );
         return action;
    }

    /**
     * Applies persisted cookie preferences to the WebView cookie manager.
     */
    private static void applyCookiePolicy(CookieSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CookieManager cookieManager = CookieManager.getInstance();

        // Platforms below API 21 get a CookieSyncManager created with the application context
        // before the cookie setting is changed.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(AppContextHolder.instance.getContext());
        }

        cookieManager.setAcceptCookie(fragment.getAppPreferences().getCookiesEnabled());
    }

    /**
     * Forwards toolbar menu clicks to the fragment.
     */
  private static final boolean handleMenuItem(CookieSettingsFragment fragment, MenuItem menuItem) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullExpressionValue(menuItem, "it");
      return fragment.onMenuItemSelected(menuItem);
  }
}
