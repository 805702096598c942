/*
 * Empty final class with no members, so it holds no state and no behaviour.
 */
package com.app.core;

public final class Placeholder10 {
}
