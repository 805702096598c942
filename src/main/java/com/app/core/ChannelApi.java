/*
 * Combines the sending and receiving channel interfaces and shares a Defaults singleton whose
 * buffer size is read once, during class initialization, so later changes to the system property
 * have no effect.
 */
package com.app.core;

public interface ChannelApi<E> extends SendChannelApi<E>, ReceiveChannelApi<E> {
    Defaults DEFAULTS = Defaults.INSTANCE;

    final class Defaults
    {
        static final Defaults INSTANCE;
        // Read from a system property, bounded to [1, 2147483646], 64 when unset.
        private static final int defaultBuffer;
        private Defaults() {
        }
        
        public final int getDefaultBuffer() {
            return Defaults.defaultBuffer;
        }
        
        static {
            INSTANCE = new Defaults();
            defaultBuffer = Delegates.parseIntOrDefault("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        }
    }
}
