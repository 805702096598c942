/*
 * Turns files into URIs that other apps can open, and attaches them to intents. On API 24 and
 * above it goes through a FileProvider whose authority is the package name plus ".fp". Below that
 * it uses plain file URIs. The single INSTANCE is the only way in, because the constructor is
 * private.
 */
package com.app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUriHelper {

    public static final FileUriHelper INSTANCE = new FileUriHelper();

    private FileUriHelper() {
    }

    public final Uri getUri(final Context context, final File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        // From API 24, plain file URIs shared with other apps are refused, so a content URI from
        // the FileProvider is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            return getFileProviderUri(context, file);
        }
        return Uri.fromFile(file);
    }

    public final Uri getFileProviderUri(final Context context, final File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        // For package com.example.app the authority is com.example.app.fp. FileProvider throws
        // IllegalArgumentException for files outside the paths configured for that authority.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fp", file);
        Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(context, c…ackageName + \".fp\", file)");
        return uriForFile;
    }

    public final void attachFileToIntent(final Context context, final Intent intent, final String type, final File file, final boolean grantWrite) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(file, "file");
        if (Build.VERSION.SDK_INT >= 24) {
            // getUri takes its FileProvider branch here, because the same SDK check has already
            // passed.
            intent.setDataAndType(getUri(context, file), type);
            // Read access always, write access only when requested.
            intent.addFlags(1);
            if (grantWrite) {
                intent.addFlags(2);
            }
        } else {
            // Below API 24 a plain file URI is attached and no permission flags are added, so
            // grantWrite has no effect on this path.
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
