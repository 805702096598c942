/*
 * Supplies a Service by taking a Config from the injected Provider and passing it to
 * ValueModule.provideValue.
 */
package com.app.core;

public final class ProvideValueFactory implements Factory<Service> {

    private final Provider<Config> provider;

    public ProvideValueFactory(Provider<Config> provider) {
        this.provider = provider;
    }

    @Override
    public Service get() {
        // The provider is queried and ValueModule is called again on every get(); nothing is
        // cached in this factory.
        return provideValue(this.provider.get());
    }

    public static Service provideValue(Config instance) {
        return Preconditions.checkNotNull(
                ValueModule.provideValue(instance),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static ProvideValueFactory create(Provider<Config> provider) {
        return new ProvideValueFactory(provider);
    }
}
