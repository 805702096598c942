/*
 * Empty final class; its body declares no fields, methods or constructors.
 */
package com.app.core;

public final class ReservedType {}
