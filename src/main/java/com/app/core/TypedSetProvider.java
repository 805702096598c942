/*
 * A ValueProvider that also exposes a set of Encoding values through getItems.
 */
package com.app.core;

import java.util.Set;

public interface TypedSetProvider extends ValueProvider {
    Set<Encoding> getItems();
}
