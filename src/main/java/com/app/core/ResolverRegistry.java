/*
 * Process-wide registry of name-resolver providers. getInstance builds the registry once: it loads
 * providers through ProviderLoader, registers each one, and then calls refresh. refresh builds a
 * read-only map from URI scheme to the highest-priority provider for it and picks the default
 * scheme from the provider with the highest priority overall. The inner factory reads both results
 * under the registry's lock, so newResolver dispatches on the target URI's scheme.
 */
package com.app.core;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResolverRegistry {
    private static final Logger logger = Logger.getLogger(ResolverRegistry.class.getName());
    /**
     * Created lazily under the class lock in getInstance and never replaced after that.
     */
    private static ResolverRegistry instance;
    private final Resolver.Factory factory = new RegistryFactory();
    /**
     * Stays "unknown" when no provider has a priority above Integer.MIN_VALUE.
     */
    private String defaultScheme = "unknown";
    /**
     * Insertion order matters, because refresh settles equal priorities in favor of the provider
     * registered first.
     */
    private final LinkedHashSet<ResolverProvider> providers = new LinkedHashSet<>();
    private ReadOnlyMap<String, ResolverProvider> providersByScheme = ReadOnlyMap.empty();

    private synchronized void register(ResolverProvider provider) {
        // Requires isAvailable() to be true, checked through Preconditions3.checkArgument with
        // this message.
        Preconditions3.checkArgument(provider.isAvailable(), "isAvailable() returned false");
        providers.add(provider);
    }

    public static synchronized ResolverRegistry getInstance() {
        if (instance == null) {
            List<ResolverProvider> providerList = ProviderLoader.loadAll(
                    ResolverProvider.class,
                    getProviderClasses(),
                    ResolverProvider.class.getClassLoader(),
                    new ProviderPolicy());
            // An empty list is only logged; the registry is still built and then has no schemes.
            if (providerList.isEmpty()) {
                logger.warning(
                        "No NameResolverProviders found via ServiceLoader, including for DNS. This is probably due"
                                + " to a broken build. If using ProGuard, check your configuration");
            }

            instance = new ResolverRegistry();
            Iterator iterator = providerList.iterator();
            while (iterator.hasNext()) {
                ResolverProvider provider = (ResolverProvider) iterator.next();
                logger.fine("Service loader found " + provider);
                instance.register(provider);
            }
            // refresh must run after all registrations, or the scheme map and default scheme would
            // not include the new providers.
            instance.refresh();
        }

        return instance;
    }

    static List<Class<?>> getProviderClasses() {
        ArrayList<Class<?>> providers = new ArrayList<>();

        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            providers.add(DnsResolverProvider.class);
        } catch (ClassNotFoundException ex) {
            logger.log(Level.FINE, "Unable to find DNS NameResolver", ex);
        }

        // The returned list cannot be modified.
        return Collections.unmodifiableList(providers);
    }

    private synchronized void refresh() {
        HashMap<String, ResolverProvider> map = new HashMap();
        String scheme = "unknown";
        int bestPriority = Integer.MIN_VALUE;

        // Example: providers A("dns", 5), B("dns", 5), C("x", 7) in that order map "dns" to A,
        // because the comparison is strict, and "x" to C, and the default scheme becomes "x".
        for (Iterator providerIterator = providers.iterator(); providerIterator.hasNext(); ) {
            ResolverProvider provider = (ResolverProvider) providerIterator.next();
            String providerScheme = provider.getScheme();
            ResolverProvider currentProvider = (ResolverProvider) map.get(providerScheme);
            if (currentProvider == null || currentProvider.priority() < provider.priority()) {
                map.put(providerScheme, provider);
            }

            if (bestPriority < provider.priority()) {
                bestPriority = provider.priority();
                scheme = provider.getScheme();
            }
        }

        // The map is replaced as a whole, so readers see either the old mapping or the new one.
        providersByScheme = ReadOnlyMap.copyOf(map);
        defaultScheme = scheme;
    }

    synchronized Map<String, ResolverProvider> getProvidersByScheme() {
        return providersByScheme;
    }

    public Resolver.Factory getFactory() {
        return factory;
    }

    private static final class ProviderPolicy implements ProviderLoader.Prioritizer<ResolverProvider> {
        @Override
        public int getPriority(ResolverProvider provider) {
            return provider.priority();
        }

        @Override
        public boolean isAvailable(ResolverProvider provider) {
            return provider.isAvailable();
        }
    }

    private final class RegistryFactory extends Resolver.Factory {
        @Override
        public String getDefaultScheme() {
            // Locks on the outer registry, the same monitor that refresh uses to write this field.
            synchronized (ResolverRegistry.this) {
                return defaultScheme;
            }
        }

        @Override
        public Resolver newResolver(URI targetUri, Resolver.Args args) {
            ResolverProvider provider = (ResolverProvider) ResolverRegistry.this.getProvidersByScheme()
                    .get(targetUri.getScheme());
            // A scheme with no registered provider gives null, not an exception.
            return provider == null ? null : provider.newResolver(targetUri, args);
        }
    }
}
