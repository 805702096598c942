/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.app.core;

public final class ReservedHolderB {
}
