/*
 * Keeps a process-wide current Context2 in a Storage chosen on first use: an override class loaded
 * by reflection, or DefaultContextStorage. current() reads it and maps null to ROOT. detach()
 * installs this context and returns the previous one. attach(toAttach) asks storage to swap
 * toAttach in for this. The cancellation queries hold no state: the context is not cancelled and
 * has no cause and no cancellable ancestor.
 */
package com.app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Context2 {
    static final Logger logger = Logger.getLogger(Context2.class.getName());

    public static final Context2 ROOT = new Context2();
    final int depth;

    /**
     * Holder idiom: the JVM runs this static initializer once, on the first storage() read, so the
     * override lookup is lazy and happens at most once.
     */
    private static final class StorageHolder {
        static final Storage storage;

        static {
            AtomicReference<ClassNotFoundException> deferral = new AtomicReference<>();
            storage = loadStorage(deferral);
            Throwable maybeException = deferral.get();
            if (maybeException != null) {
                logger.log(
                        Level.FINE,
                        "Storage override doesn't exist. Using default",
                        maybeException);
            }
        }

        private static Storage loadStorage(
                AtomicReference<? super ClassNotFoundException> deferral) {
            try {
                Class<?> rawStorageClass =
                        Class.forName("io.grpc.override.ContextStorageOverride");
                Class<? extends Storage> storageClass =
                        rawStorageClass.asSubclass(Storage.class);
                // The override must extend Storage and have a public no-arg constructor. Any other
                // failure becomes a RuntimeException, which leaves the static initializer as
                // ExceptionInInitializerError.
                return storageClass.getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // No override present; fall back to the default storage.
                deferral.set(e);
                return new DefaultContextStorage();
            } catch (Exception e) {
                throw new RuntimeException("Storage override failed to initialize", e);
            }
        }
    }

    /**
     * Pluggable storage for the current context. An override class named
     * {@code io.grpc.override.ContextStorageOverride} is loaded if present.
     */
    public abstract static class Storage {
        @Deprecated
        public void set(Context2 toAttach) {
            throw new UnsupportedOperationException("Deprecated. Do not call.");
        }

        /**
         * Makes {@code toAttach} current and returns the previously current context.
         */
        @SuppressWarnings("deprecation")
        public Context2 attach(Context2 toAttach) {
            // Reads the current context before calling set(). The default set() throws
            // UnsupportedOperationException, so a subclass must override set or attach itself.
            Context2 current = current();
            set(toAttach);

            return current;
        }

        public abstract Context2 current();

        public abstract void swap(Context2 toAttach, Context2 toDetach);
    }

    public interface CancellationListener {

    }

    public static Context2 current() {
        Context2 current = Context2.storage().current();
        return current == null ? ROOT : current;
    }

    public void removeListener(CancellationListener cancellationListener) {
    }

    public void addListener(final CancellationListener cancellationListener, Executor executor){
            // Only validates its arguments: a null listener or executor throws
            // NullPointerException naming that argument, and nothing is registered.
            checkNotNull(cancellationListener, "cancellationListener");
            checkNotNull(executor, "executor");
    }

    static Storage storage() {
        return StorageHolder.storage;
    }

    private Context2() {
        this.depth = 0;
        checkDepth(depth);
    }

    private static void checkDepth(int depth) {
        // Logs SEVERE, with a fresh Exception for its stack trace, only when depth equals exactly
        // 1000.
        if (depth == 1000) {
            logger.log(
                    Level.SEVERE,
                    "Context ancestry chain length is abnormally long. "
                            + "This suggests an error in application code. "
                            + "Length exceeded: "
                            + 1000,
                    new Exception());
        }
    }

    public Throwable cancellationCause() {
        return null;
    }

    public boolean isCancelled() {
        return false;
    }

    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public Cancellable cancellableAncestor() { return null; }

    public Context2 detach() {
        // Makes this context current through Storage.attach and returns the prior one, or ROOT if
        // storage returned null.
        Context2 prev = Context2.storage().attach(this);
        return prev == null ? ROOT : prev;
    }

    public void attach(Context2 toAttach) {
        checkNotNull(toAttach, "toAttach");
        // Passes toAttach as the context to install and this as the one being replaced; a null
        // toAttach throws NullPointerException first.
        Context2.storage().swap(toAttach, this);
    }
}
