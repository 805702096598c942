/*
 * Abstract set of connection hooks: header editing on HeaderSet builders, TLS setup on an
 * SSLSocket, socket and pooled-connection creation, reuse and route checks against a SocketPool,
 * response-code reads and failure recording for an HttpCall. The public static instance field is
 * how callers reach an implementation; it stays null until some code assigns it, so any call
 * through it before then throws NullPointerException.
 */
package com.app.core;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

public abstract class ConnectionInternal {
    public static ConnectionInternal instance;

    public abstract void addHeader(HeaderSet.Builder builder, String line);

    public abstract void attachConnection(SocketPool pool, PooledConnection connection);

    public abstract void configureTls(TlsConfig config, SSLSocket socket, boolean isFallback);

    public abstract Socket createSocket(SocketPool pool, TargetAddress address, ConnectionAllocation allocation);

    public abstract RouteRegistry getConnectionPool(SocketPool pool);

    public abstract int getResponseCode(HttpResponse.Builder builder);

    public abstract boolean isReusable(SocketPool pool, PooledConnection connection);

    public abstract boolean isSameRoute(TargetAddress first, TargetAddress second);

    public abstract PooledConnection openConnection(SocketPool pool, TargetAddress address, ConnectionAllocation allocation, NetworkRoute route);

    public abstract IOException recordFailure(HttpCall call, IOException e);

    public abstract void setHeader(HeaderSet.Builder builder, String name, String value);
}
