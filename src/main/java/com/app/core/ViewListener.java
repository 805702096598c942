/*
 * Extends ViewLifecycle with callbacks for a view being attached and detached.
 */
package com.app.core;

import android.view.View;

interface ViewListener extends ViewLifecycle {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
