/*
 * Empty final class: no fields, no methods, only the implicit constructor.
 */
package com.app.core;

public final class Unused14 {
}
