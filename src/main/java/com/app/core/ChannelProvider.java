/*
 * Looks up the channel provider chosen by the provider registry and exposes it through one static
 * method that fails with an unchecked exception when the registry returns none. Subclasses build a
 * channel builder for a target string and report whether they are available and how they rank by
 * priority.
 */
package com.app.core;

public abstract class ChannelProvider {

    public static ChannelProvider provider() {
        ChannelProvider provider = ProviderRegistry.getInstance().provider();
        if (provider == null) {
            throw new ProviderNotFoundException("No functional channel service provider found. "
                    + "Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded "
                    + "artifact");
        }
        return provider;
    }

    protected abstract ChannelBuilder<?> newChannelBuilder(String target);

    protected abstract boolean isAvailable();

    protected abstract int priority();

    public static final class ProviderNotFoundException extends RuntimeException {
        public ProviderNotFoundException(String msg) {
            super(msg);
        }
    }
}
