package com.app.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Contract that passes the given {@link Intent} through unchanged and wraps the returned result
 * code and data in an {@link ActivityResult}.
 */
public final class IntentActivityResultContract
        extends ActivityResultContract<Intent, ActivityResult> {

    /**
     * The context is ignored and the caller's Intent is launched as given, so it must already name
     * its target.
     */
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
        return input;
    }

    /**
     * Keeps the raw code and data, including a null Intent.
     */
    @NonNull
    @Override
    public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
