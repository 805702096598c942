/*
 * Contract for opening a SocketConnection to an address; it may throw IOException.
 */
package com.app.core;

import java.io.IOException;
import java.net.SocketAddress;

public interface SocketConnector {
    SocketConnection connect(SocketAddress socketAddress) throws IOException;
}
