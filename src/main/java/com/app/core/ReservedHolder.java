/*
 * Empty final class; it declares no fields, methods or explicit constructors.
 */
package com.app.core;

public final class ReservedHolder {}
