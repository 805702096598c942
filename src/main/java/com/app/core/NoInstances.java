/*
 * Its only constructor is private, so no code outside this class can instantiate it.
 */
package com.app.core;

public final class NoInstances {
    private NoInstances() {
    }
}
