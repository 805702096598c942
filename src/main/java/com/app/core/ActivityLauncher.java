package com.app.core;

import androidx.core.app.ActivityOptionsCompat;
import androidx.annotation.Nullable;

/**
 * A launcher that starts an activity for a result with an input of type {@code I}.
 *
 * @param <I> type of the input necessary to launch the next screen.
 */
public abstract class ActivityLauncher<I> {

    /**
     * Launch with the given {@code input} and no options.
     *
     * @param input input specifying which activity to launch and any
     *              additional data required to launch that activity.
     */
    public void launch(I input) {
        // Null options means a default start. Subclasses implement only the two-argument form.
        launch(input, null);
    }

    /**
     * Launch with the given {@code input}.
     *
     * @param input the input used to appropriately configure the activity this
     *              launcher launches.
     * @param options Additional options for how the Activity should be started.
     */
    public abstract void launch(I input, @Nullable ActivityOptionsCompat options);

    /**
     * Unregister this activity launcher.
     */
    public abstract void unregister();
}
