/*
 * Empty final class with no members, so it carries no state or behaviour.
 */
package com.app.core;

public final class Placeholder16 {
}
