package com.app.core;

import kotlinx.coroutines.CoroutineScope;

import android.app.Fragment;
import android.content.Context;

/**
 * Getter functions for scopes.
 */
public final class ScopesKt {
  /**
   * Gets the application scope.
   *
   * @return The scope of the application.
   */
  public static final CoroutineScope getFragmentScope(Fragment $this$fragmentScope) {
    // The receiver is only null-checked. All three getters return the same application-wide scope,
    // so work launched through them is not tied to the fragment or context.
    Intrinsics.checkNotNullParameter($this$fragmentScope, "<this>");
    return BrowserApp.Companion.getInstance().getAppScope();
  }
  /**
     * Gets the application scope.
     *
     * @return The scope of the application.
     */
    public static final CoroutineScope getContextScope(Context $this$fragmentScope) {
      Intrinsics.checkNotNullParameter($this$fragmentScope, "<this>");
      return BrowserApp.Companion.getInstance().getAppScope();
    }
    public static final CoroutineScope getSupportFragmentScope(androidx.fragment.app.Fragment $this$fragmentScope) {
      Intrinsics.checkNotNullParameter($this$fragmentScope, "<this>");
      return BrowserApp.Companion.getInstance().getAppScope();
    }
}
