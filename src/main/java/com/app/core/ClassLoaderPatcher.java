/*
 * DexInstaller that forwards both of its calls unchanged to ClassLoaderHelper, passing the class
 * loader, files, flag and set straight through.
 */
package com.app.core;

import java.io.File;
import java.util.Set;

final class ClassLoaderPatcher implements DexInstaller {
    @Override
    public final boolean install(ClassLoader classLoader, File file, File file2, boolean z) {
        return ClassLoaderHelper.install(classLoader, file, file2, z);
    }

    @Override
    public final void installAll(ClassLoader classLoader, Set set) {
        ClassLoaderHelper.installAll(classLoader, set);
    }
}
