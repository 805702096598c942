package com.app.core;

import java.io.File;

public final class DebugMode {
    public static final DebugMode INSTANCE = new DebugMode();

    private static boolean debugEnabled;

    /**
     * Checks if debug mode is enabled by verifying the existence of the "dev_debug" file in the
     * app's file directory.
     *
     * @return {@code true} if debug mode is enabled, {@code false} otherwise.
     */
    public static final boolean isDebugEnabled() {
        // Once true, the flag stays true and the file is not checked again.
        if (!debugEnabled) {
            // The file survives restarts, so debug mode stays on across process starts.
            boolean exists = new File(AppContextHolder.appContext.getContext().getFilesDir(), "dev_debug").exists();
            debugEnabled = exists;
            if (exists) {
                return true;
            }
        }
        return debugEnabled;
    }

    /**
     * Enables debug mode and schedules creation of the "dev_debug" file in the app's file directory
     * for later checks by {@link #isDebugEnabled()}.
     */
    public static final void enableDebug() {
        // Set at once because the file is created later and may not exist yet.
        debugEnabled = true;
        MainThread.instance.runAsync(DebugFileCreator.INSTANCE);
    }

    private DebugMode() {}
}
