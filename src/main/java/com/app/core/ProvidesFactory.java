/*
 * Returns the Describable from an AppComponent, passing component.provideDescribable() through
 * Preconditions3.requireNonNullWithMessage with a message for a null result.
 */
package com.app.core;

public final class ProvidesFactory implements ValueSupplier {
    public static Describable provide(AppComponent component) {
        return Preconditions3.requireNonNullWithMessage(
                component.provideDescribable(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
