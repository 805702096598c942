/*
 * Declares an empty final class that holds no constants or methods.
 */
package com.app.core;

public final class ConstantsHolder2 {}
