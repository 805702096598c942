/*
 * Declares something that opens a Sink, possibly throwing IOException, and closes.
 */
package com.app.core;

import java.io.IOException;

public abstract interface DataSource {
    public abstract Sink open() throws IOException;

    public abstract void close();
}
