/*
 * Resolves an optional testing directory from the app manifest: reads the meta-data string
 * local_testing_dir and returns it as a File under the app's external files directory, or null
 * when there is no meta-data bundle, no such key, or the package cannot be found.
 */
package com.app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

public final class LocalTestingDirProvider implements ValueSupplier3 {
    private final ValueSupplier3 provider;

    public LocalTestingDirProvider(ValueSupplier3 provider) {
        this.provider = provider;
    }

    @Override
    public final Object getValue() {
        // The wrapped supplier must also be a ContextSource, or this cast throws
        // ClassCastException.
        Context context = ((ContextSource) this.provider).getContext();
        Bundle bundle;

        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
        String metaValue = bundle.getString("local_testing_dir");
        if (metaValue != null) {
            return new File(context.getExternalFilesDir(null), metaValue);
        }
        return null;
    }
}
