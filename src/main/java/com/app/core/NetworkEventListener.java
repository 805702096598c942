/*
 * Base class of callbacks named for the stages of an HTTP call: start, DNS, connecting, secure
 * connect, connection acquire and release, request and response headers and bodies, and end or
 * failure. Every method body is empty, so a subclass overrides only the events it needs, and NOOP
 * ignores them all.
 */
package com.app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public abstract class NetworkEventListener {
    public static final NetworkEventListener NOOP = new NetworkEventListener() {
    };

    /**
     * Returns a Factory that hands back this same listener for every HttpCall, so any state the
     * listener keeps is shared by all calls.
     */
    static Factory factoryOf(NetworkEventListener listener) {
        return new Factory() {
            @Override
            public NetworkEventListener create(HttpCall call) {
                return listener;
            }
        };
    }

    public void callStart(HttpCall call) {
    }

    public void dnsResult(HttpCall call, String domainName, List<InetAddress> addresses) {
    }

    public void dnsStart(HttpCall call, String domainName) {
    }

    public void connectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    public void secureConnectStart(HttpCall call) {
    }

    public void secureConnectEnd(HttpCall call, TlsHandshake handshake) {
    }

    public void connectEnd(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy, HttpProtocol protocol){

    }

    public void connectFailed(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy, HttpProtocol protocol, IOException ioe) {
    }

    public void connectionAcquired(HttpCall call, HttpConnection connection) {
    }

    public void connectionReleased(HttpCall call, HttpConnection connection) {
    }

    public void requestHeadersStart(HttpCall call) {
    }

    public void requestHeadersEnd(HttpCall call, HttpRequest request) {
    }

    public void requestBodyStart(HttpCall call) {
    }

    public void requestBodyEnd(HttpCall call, long byteCount) {
    }

    public void responseHeadersStart(HttpCall call) {
    }

    public void responseHeadersEnd(HttpCall call, HttpResponse response) {

    }

    public void responseBodyStart(HttpCall call) {
    }

    public void responseBodyEnd(HttpCall call, long byteCount) {
    }

    public void callFailed(HttpCall call, IOException ioe) {
    }

    public void callEnd(HttpCall call) {
    }

    /**
     * Supplies the listener for a given HttpCall; factoryOf's implementation ignores the call
     * argument.
     */
    public interface Factory {
        NetworkEventListener create(HttpCall call);
    }
}
