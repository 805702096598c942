/*
 * Pairs a name with a method that wraps a given OutputStream and may throw IOException.
 */
package com.app.core;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWrapper {
    String getName();

    OutputStream wrap(OutputStream inner) throws IOException;
}
