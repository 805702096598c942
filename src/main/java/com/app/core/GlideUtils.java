/*
 * Gets a Glide request manager for a context or a view and casts it to AppRequestManager. The cast
 * fails at runtime if another type comes back.
 */
package com.app.core;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtils {
    public static AppRequestManager getRequestManagerFromContext(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager getRequestManagerFromView(View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
