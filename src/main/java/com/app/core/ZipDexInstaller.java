/*
 * Implements DexInstaller by delegating to MultiDexSupport: install passes new DexElementsMaker
 * and DexLoaderHooks objects with the "zip" tag, and clearDexes forwards its arguments unchanged.
 */
package com.app.core;

import java.io.File;
import java.util.Set;

final class ZipDexInstaller implements DexInstaller {
    @Override
    public final boolean install(ClassLoader dexLoader, File dexDir, File otherDir, boolean notCallable) {
        DexElementsMaker dexElementsMaker = new DexElementsMaker();
        DexLoaderHooks dexLoaderHooks = new DexLoaderHooks();
        return MultiDexSupport.install(dexLoader, dexDir, otherDir, notCallable, dexElementsMaker, "zip", dexLoaderHooks);
    }

    @Override
    public final void clearDexes(ClassLoader dexLoader, Set dexes) {
        MultiDexSupport.clearDexes(dexLoader, dexes);
    }
}
