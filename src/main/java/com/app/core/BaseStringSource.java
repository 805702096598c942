/*
 * Adds no members of its own and serves as a concrete, instantiable StringSource.
 */
package com.app.core;

public class BaseStringSource implements StringSource {
}
