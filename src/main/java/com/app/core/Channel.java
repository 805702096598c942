/*
 * Abstract source of client calls for a method descriptor, plus an authority string.
 */
package com.app.core;

public abstract class Channel {
    public abstract <RequestT, ResponseT> ClientCall<RequestT, ResponseT> newCall(
            MethodDescriptor<RequestT, ResponseT> method, CallOptions callOptions);

    public abstract String authority();
}
