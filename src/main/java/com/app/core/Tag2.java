/*
 * Interface with no methods; implementing it adds no behavior.
 */
package com.app.core;

public interface Tag2 {
}
