/*
 * Paired attach and detach hooks, typed to a specific View subclass.
 */
package com.app.core;

import android.view.View;

public interface ViewCallback<T extends View> {
    void onAttach(T view);

    void onDetach(T view);
}
