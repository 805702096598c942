/*
 * Maps classes to factories that wrap values in Wrapper3 objects. wrap first looks for a factory
 * registered under the value's exact class. It then takes the first registered factory whose type
 * is a supertype or interface of that class, and otherwise wraps the value in a DefaultWrapper.
 * Both methods synchronize on the registry, so registration and lookup never interleave.
 */
package com.app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WrapperRegistry {

    /**
     * Used only as the last fallback and never registered, so wrap never calls its throwing
     * getType.
     */
    private static final Wrapper3.WrapperFactory<?> ANY_CLASS_FACTORY = new Wrapper3.WrapperFactory<Object>() {

        @Override
        public Class<Object> getType() {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public Wrapper3<Object> create(Object object) {
            return new DefaultWrapper(object);
        }
    };

    private final Map<Class<?>,Wrapper3.WrapperFactory<?>> factories = new HashMap<Class<?>,Wrapper3.WrapperFactory<?>>();

    public synchronized <T> Wrapper3<T> wrap( T value) {
        Preconditions7.checkNotNull( value );

        Wrapper3.WrapperFactory<?> factory = (Wrapper3.WrapperFactory<?>) factories.get( value.getClass() );

        if ( factory == null )
        {
            // HashMap iteration order is unspecified, so when several registered types match,
            // which factory wins is not defined.
            for ( Iterator<Wrapper3.WrapperFactory<?>> iterator = factories.values().iterator(); iterator.hasNext(); )
            {
                Wrapper3.WrapperFactory<?> candidate = (Wrapper3.WrapperFactory<?>) iterator.next();
                if ( candidate.getType().isAssignableFrom( value.getClass() ) )
                {
                    factory = candidate;
                    break;
                }
            }
        }

        if ( factory == null )
        {
            factory = ANY_CLASS_FACTORY;
        }

        return (Wrapper3<T>) factory.create( value );
    }

    public synchronized void register(Wrapper3.WrapperFactory<?> factory) {
        // Keeps one factory per type; registering the same type again replaces the earlier
        // factory.
        factories.put( factory.getType(), factory );
    }

    private static final class DefaultWrapper implements Wrapper3<Object>
    {
        private final Object value;

        DefaultWrapper(Object value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }

        /**
         * Has nothing to release, since the wrapper only holds a reference to the value.
         */
        @Override
        public void release() {
        }
    }
}
