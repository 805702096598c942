/*
 * Browser activity that adds platform hooks to its base class. Cookie acceptance is applied lazily
 * through an RxJava Completable, and a panic intent wipes data instead of being handled as a page.
 * A keyboard shortcut starts a new activity from a default intent. The back-exit path cleans up
 * and moves the task to the background, page URL changes go to updateUrl, and screenshots are not
 * blocked.
 */
package com.app.core;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import io.reactivex.Completable;

public final class MainActivity extends BaseBrowserActivity {
    /**
     * Static helper that takes the activity explicitly; it runs only when the Completable from
     * createCookieCompletable is subscribed, not when that Completable is created.
     */
    private static final void applyCookieSettings(MainActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CookieManager cookieManager = CookieManager.getInstance();
        // Before API 21 the legacy CookieSyncManager must be created for cookie syncing, and newer
        // versions skip this step.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this$0);
        }
        // Cookie acceptance follows the user preference each time this runs, so subscribing again
        // picks up a changed setting.
        cookieManager.setAcceptCookie(this$0.getUserPreferences().getCookiesEnabled());
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(MenuIds.BROWSER_MENU, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A panic trigger wipes data and returns without calling handleIntent or super, so the
        // intent is never loaded.
        if (Intrinsics.areEqual(intent.getAction(), "info.guardianproject.panic.action.TRIGGER")) {
            panicWipe();
        } else {
            handleIntent(intent);
            super.onNewIntent(intent);
        }
    }

    @Override // android.app.Activity
    protected void onPause() {
        // super.onPause runs first, then the base class cleanup.
        super.onPause();
        onPauseCleanup();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Ctrl+Shift+P
        if (event.getAction() == 0 && event.isCtrlPressed() && event.getKeyCode() == 44 && event.isShiftPressed()) {
            // Reached only on key down (action 0), so the shortcut fires once per press and not
            // again on release.
            startActivity(MainActivityIntents.Companion.createIntentWithDefaults(MainActivityIntents.COMPANION, this, null, 2, null));
            overridePendingTransition(AnimIds.ENTER_ANIM, AnimIds.EXIT_ANIM);
            // Returning true consumes the event, so the base dispatch never sees it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPageUrlChanged(String title, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        updateUrl(title, url);
    }

    public static final void triggerPanic(MainActivity activity) {
        // Runs the base class exit cleanup; it is called from PanicAction below.
        activity.performExitCleanup();
    }

    @Override
    public void onBackPressedExit() {
        // Adapter handed to confirmExit, and nothing happens until confirmExit calls get(). get()
        // then cleans up, moves the whole task to the background instead of finishing it, and
        // returns Unit.
        final class PanicAction extends Lambda implements ResultSupplier {
            PanicAction() {
                super(0);
            }

            public final void runPanic() {
                MainActivity.triggerPanic(MainActivity.this);
                MainActivity.this.moveTaskToBack(true);
            }

            @Override // com.app.core.ResultSupplier
            public Object get() {
                runPanic();
                return Unit.INSTANCE;
            }
        }

        confirmExit(new PanicAction());
    }

    @Override
    protected boolean shouldBlockScreenshots() {
        return false;
    }

    @Override
    public Completable createCookieCompletable() {
        // fromAction is lazy, so the cookie setting is applied only when a caller subscribes, on
        // whatever scheduler that caller uses.
        Completable completable = Completable.fromAction(() -> applyCookieSettings(this));
        Intrinsics.checkNotNullExpressionValue(completable, "fromAction {\n        val…ces.cookiesEnabled)\n    }");
        return completable;
    }
}
