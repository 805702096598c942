/*
 * Callback interface that receives an Android Context through one init call.
 */
package com.app.core;

import android.content.Context;

public interface ContextCallback2 {
    void init(Context context);
}
