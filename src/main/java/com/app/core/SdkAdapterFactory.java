/*
 * Chooses a DexInstaller implementation from the running Android SDK level. Levels below 21 are
 * rejected, and levels 21 to 27 each map to their own class. A preview build on 27, and every
 * level above it, falls through to the latest implementation.
 */
package com.app.core;

import android.os.Build;

public final class SdkAdapterFactory {
    public static DexInstaller create() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 21) {
            throw new AssertionError("Unsupported Android Version");
        }
        switch (sdk) {
            case 21:
                return new MultiDexSupport();
            case 22:
                return new ZipDexInstaller();
            case 23:
                return new DexInstallerV23();
            case 24:
                return new DexInstallerV24();
            case 25:
                return new DexInstallerV25();
            case 26:
                return new DexInstallerV26();
            case 27:
                // A nonzero PREVIEW_SDK_INT marks a preview build on level 27. Breaking here makes
                // it use DexInstallerLatest instead of the 27 class.
                if (Build.VERSION.PREVIEW_SDK_INT != 0) {
                    break;
                }
                return new DexInstallerV27();
        }
        return new DexInstallerLatest();
    }
}
