/*
 * Contract to enqueue work for a context and UUID, returning an AsyncResult.
 */
package com.app.core;

import android.content.Context;

import java.util.UUID;

public interface WorkEnqueuer {

    AsyncResult<Void> enqueue(Context context, UUID id, androidx.work.OooO0O0 value);
}
