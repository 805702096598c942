/*
 * Contract for objects that produce a Copyable through copy().
 */
package com.app.core;

public interface Copyable {
    Copyable copy();

}
