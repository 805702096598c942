/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.app.core;

public interface Parseable {
}
