package com.app.core;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;

/** An interface for obtaining an ActivityResultRegistry owner. */
public interface ActivityResultRegistryOwner {

    /**
     * Obtain the activity result registry associated with this object.
     */
    @NonNull
    ActivityResultRegistry getActivityResultRegistry();
}
