package com.app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the store page of a package. */
public final class MarketLinks {

    private MarketLinks() {
    }

    public static void openInMarket(String packageName) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // This lets the start work from a context that need not be an activity. If no app takes
        // the link, the exception is printed and swallowed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
