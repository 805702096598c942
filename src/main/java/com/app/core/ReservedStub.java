/*
 * Empty final class with an empty body and only the default constructor.
 */
package com.app.core;

public final class ReservedStub {}
