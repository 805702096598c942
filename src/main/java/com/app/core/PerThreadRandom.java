/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package com.app.core;

import java.util.Random;

public final class PerThreadRandom extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }

    PerThreadRandom() {
    }
}
