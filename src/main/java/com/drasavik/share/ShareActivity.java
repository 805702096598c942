/*
 * Handles text shared into the app. For a plain-text send whose text the URL matcher supports and
 * maps to a site, it saves a timestamped parse record holding the site's key, its drawable and the
 * URL, and logs a share event. Any plain-text send, matched or not, is then forwarded by route to
 * the main screen with the text as an extra. The activity finishes in every case without showing
 * its own content.
 */
package com.drasavik.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixtetro.AppConfig;
import com.ixtetro.AppEnvironment;
import com.ixtetro.AppHolder;
import com.ixtetro.EventTracker;
import com.ixtetro.MatchedSite;
import com.ixtetro.ParseRecord;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtetro.UrlMatcher;
import com.drasavik.lib_base.base.BaseActivity;

import java.util.LinkedHashMap;

public final class ShareActivity extends BaseActivity {

    public ShareActivity() {
        // view cache allocation whose result is never kept
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The two configuration values are copied before the intent is read, whatever the intent
        // turns out to be.
        AppConfig.INSTANCE.setPrimaryValue(AppEnvironment.Companion.getPrimaryValue());
        AppConfig.INSTANCE.setSecondaryValue(AppEnvironment.Companion.getSecondaryValue());
        Intent intent = getIntent();
        if (intent != null) {
            // Any other action or MIME type skips straight to finish, with no record and no
            // navigation.
            if (TextUtils.equals("android.intent.action.SEND", intent.getAction()) &&
                    TextUtils.equals("text/plain", intent.getType())) {
                String stringExtra = intent.getStringExtra("android.intent.extra.TEXT");
                if (!TextUtils.isEmpty(stringExtra) &&
                        UrlMatcher.isSupported(UrlMatcher.INSTANCE, stringExtra, false, 2, null)) {
                    MatchedSite site = UrlMatcher.match(UrlMatcher.INSTANCE, stringExtra, false, 2, null);
                    // A supported URL can still yield no site, and then no record is saved and no
                    // event is logged.
                    if (site != null) {
                        ParseRecord record = new ParseRecord();
                        record.setCreateTime(System.currentTimeMillis());
                        record.setSiteKey(site.getKey());
                        record.setSiteResource(ContextCompat.getDrawable(AppHolder.Companion.getContext(), site.getResId()));
                        record.setUrl(stringExtra);
                        UrlMatcher.INSTANCE.saveRecord(site, record);
                        EventTracker.logEvent("url_by_share", null, 2, null);
                    }
                }

                try {
                    // The text is forwarded even when it is empty or unmatched. 268435456 is
                    // Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
                    ARouter.getInstance().build("/home/main").withString("com.drasavik.extra.url", stringExtra)
                            .withFlags(268435456).navigation();
                } catch (Exception e) {
                    // navigation failures are ignored
                }
            }
        }
        // Also reached when the intent is null.
        finish();
    }
}
