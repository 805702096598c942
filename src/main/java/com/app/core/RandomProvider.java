/*
 * Returns the calling thread's own Random, created lazily by PerThreadRandom.
 */
package com.app.core;

import java.util.Random;

public final class RandomProvider extends RandomBase {

    private final PerThreadRandom randomHolder = new PerThreadRandom();

    @Override
    public Random getRandom()
    {
        return randomHolder.get();
    }

}
