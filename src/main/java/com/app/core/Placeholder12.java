/*
 * Final class with no fields, constructors or methods declared.
 */
package com.app.core;

public final class Placeholder12 {}
