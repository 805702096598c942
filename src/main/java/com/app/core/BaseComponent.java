/*
 * Base component that reports itself enabled and leaves configure empty.
 */
package com.app.core;

import android.content.Context;

public abstract class BaseComponent extends ComponentBase {
    public boolean isEnabled() {
        return true;
    }

    public void configure(Context context, com.bumptech.glide.OooO0OO builder) {
    }

}
