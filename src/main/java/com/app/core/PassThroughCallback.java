/*
 * Concrete Callback that declares no members of its own and inherits whatever Callback provides.
 */
package com.app.core;

public class PassThroughCallback implements Callback {
}
