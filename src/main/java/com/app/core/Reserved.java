/*
 * Empty final class with only a public no-argument constructor.
 */
package com.app.core;

public final class Reserved {

    public Reserved() {
    }

}
