/*
 * Static provider that returns the component's ClipboardManager and rejects a null one with a
 * message.
 */
package com.app.core;

import android.content.ClipboardManager;

public final class ClipboardManagerFactory implements ValueSupplier {
  public static ClipboardManager provideClipboardManager(AppComponent component) {
    return Preconditions3.requireNonNullWithMessage(
        component.clipboardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
