package com.app.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Contract for Activity Result APIs: defines the input type used to build the launch
 * {@link Intent} and the output type parsed from the result.
 *
 * @param <I> the type of input needed to launch the Activity.
 * @param <O> the structured output type.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Create the Intent used to start the Activity.
     *
     * @param context Context to be used when starting the Activity.
     * @param input the input passed to {@link ActivityLauncher#launch(Object)}.
     */
    @NonNull
    public abstract Intent createIntent(@NonNull Context context, I input);

    /**
     * Parse the Activity result into its structured output type.
     *
     * @param resultCode the raw result code of the Activity.
     * @param intent the data received in the result. This may be null.
     */
    public abstract O parseResult(int resultCode, @Nullable Intent intent);

    /**
     * Get a {@link ActivityResultContract.ContractResult} that makes starting the Activity
     * unnecessary. Returns {@code null} here.
     *
     * @param context Context to be used to check whether this is a special case.
     * @param input the input passed to {@link ActivityLauncher#launch(Object)}.
     */
    @Nullable
    public ContractResult<O> getSynchronousResult(@NonNull Context context,
        I input) {
        // Null means there is no shortcut and the Activity is launched. Subclasses return a
        // ContractResult to skip launching.
        return null;
    }

    /**
     * Holds a result value that is available without launching an Activity.
     */
    public static final class ContractResult<T> {

        @Nullable
        private final T value;

        /**
         * A ContractResult holding null still counts as a synchronous result, unlike a null
         * ContractResult.
         */
        public ContractResult(@Nullable T value) {
            this.value = value;
        }

        /**
         * The inner value of this result.
         */
        @Nullable
        public T getValue() {
            return value;
        }
    }
}
