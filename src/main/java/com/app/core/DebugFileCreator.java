package com.app.core;

import java.io.File;

/**
 * Creates the file that DebugMode checks, when run through get2.
 */
final class DebugFileCreator extends Lambda implements ResultSupplier {
    public static final DebugFileCreator INSTANCE = new DebugFileCreator();

    /**
     * This method creates a debug file in the app's file directory so that
     * {@link DebugMode#isDebugEnabled()} can check it later to enable debug mode.
     */
    public final void createDebugFile() {
        try {
            File debugFile = new File(AppContextHolder.appContext.getContext().getFilesDir(), "dev_debug");
            // An existing file is left as is.
            if (!debugFile.exists()) {
                debugFile.createNewFile();
            }
        } catch (Throwable exc) {
            // Rethrows the original exception, including checked ones, unwrapped.
            throw rethrowUnchecked(exc);
        }
    }

    DebugFileCreator() {
        super(0);
    }

    @Override
    public Object get2() {
        createDebugFile();
        return Unit.INSTANCE;
    }

    /**
     * The generic cast lets a checked exception escape undeclared; callers write "throw" for flow.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
