/*
 * Single-method interface for objects that expose an androidx ViewModelStore.
 */
package com.app.core;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreProvider {
    ViewModelStore getViewModelStore();
}
