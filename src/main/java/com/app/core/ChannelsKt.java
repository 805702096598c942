/*
 * Chooses a channel implementation from a capacity and an overflow policy; outside the unbounded
 * case, SUSPEND yields a BufferedChannel and any other policy a ConflatedChannel.
 */
package com.app.core;

public final class ChannelsKt {
    // capacity -2 asks for the default buffer size, -1 for a conflated channel
    public static final <E> ChannelApi<E> createChannel(int capacity, BufferOverflow onBufferOverflow, Function1<? super E, Unit> onUndeliveredElement) {
        BufferedChannel channel;
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity == 0) {
                    // With capacity 0, SUSPEND gives an unbuffered BufferedChannel, while any
                    // other policy gets a one-slot ConflatedChannel with that policy.
                    channel = onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(0, onUndeliveredElement) : new ConflatedChannel(1, onBufferOverflow, onUndeliveredElement);
                } else {
                    if (capacity == Integer.MAX_VALUE) {
                        // Integer.MAX_VALUE returns an unbounded BufferedChannel at once, whatever
                        // onBufferOverflow is.
                        return new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement);
                    }
                    channel = onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(capacity, onUndeliveredElement) : new ConflatedChannel(capacity, onBufferOverflow, onUndeliveredElement);
                }
            } else {
                // -1 accepts only SUSPEND and then builds a one-slot channel that drops the oldest
                // element; any other policy throws.
                boolean isSuspend = onBufferOverflow == BufferOverflow.SUSPEND;
                if (!isSuspend) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
                }

                channel = new ConflatedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
            }
        } else {
            channel = onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(ChannelApi.DEFAULTS.getDefaultBuffer(), onUndeliveredElement) : new ConflatedChannel(1, onBufferOverflow, onUndeliveredElement);
        }

        return channel;
    }

    public static ChannelApi createChannel$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object marker) {
        // Each mask bit marks an omitted argument: 1 resets capacity to 0, 2 the policy to
        // SUSPEND, 4 the handler to null; e.g. mask 3 with capacity 5 calls createChannel(0,
        // SUSPEND, handler).
        if ((mask & 1) != 0) {
            capacity = 0;
        }

        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }

        if ((mask & 4) != 0) {
            onUndeliveredElement = null;
        }

        return createChannel(capacity, onBufferOverflow, onUndeliveredElement);
    }
}
