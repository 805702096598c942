/*
 * Builds an interceptor chain around an RPC channel by wrapping the channel once per interceptor.
 * Each new call goes to the outermost interceptor together with the next channel inward. Wrapping
 * follows list order, so the last interceptor in the list ends up outermost and sees each call
 * first. Channel name queries pass straight through to the wrapped channel.
 */
package com.app.core;

import java.util.Iterator;
import java.util.List;

public class Interceptors2 {
    /**
     * Call object whose five methods all ignore their arguments and do nothing.
     */
    private static final RpcCall<Object, Object> NOOP_CALL_LISTENER = new RpcCall<Object, Object>() {
        @Override // com.app.core.RpcCall
        public void start(RpcCall.Listener<Object> listener, ErrorDetails errorDetails) {
        }

        @Override // com.app.core.RpcCall
        public void  request(int i) {
        }

        @Override // com.app.core.RpcCall
        public void sendMessage(Object obj) {
        }

        @Override // com.app.core.RpcCall
        public void halfClose() {
        }

        @Override // com.app.core.RpcCall
        public void cancel(String str, Throwable th) {
        }
    };

    /**
     * Example: channel C with list [A, B] becomes a B wrapper around an A wrapper around C, so
     * newCall runs B first, and B receives the A wrapper as its next channel. An empty list
     * returns C itself, and a null list fails on iterator().
     */
    public static RpcChannel wrapChannel(RpcChannel channel, List<? extends RpcInterceptor> list) {
        NullChecks.checkNotNull(channel, "channel");
        Iterator<? extends RpcInterceptor> it = list.iterator();
        while (it.hasNext()) {
            channel = new InterceptingChannel(channel, it.next());
        }
        return channel;
    }

    private static class InterceptingChannel extends RpcChannel {
        private final RpcChannel delegate;
        private final RpcInterceptor interceptor;

        /**
         * Only the interceptor is null-checked here, because wrapChannel checked the innermost
         * channel and every later delegate is a wrapper it built.
         */
        private InterceptingChannel(RpcChannel channel, RpcInterceptor interceptor) {
            this.delegate = channel;
            this.interceptor = NullChecks.checkNotNull(interceptor, "interceptor");
        }

        @Override // com.app.core.RpcChannel
        public String getFullName() {
            return this.delegate.getFullName();
        }

        @Override // com.app.core.RpcChannel
        public <ReqT, RespT> RpcCall<ReqT, RespT> newCall(RpcMethod<ReqT, RespT> method, RpcCallOptions callOptions) {
            // The interceptor receives the inner channel rather than a ready call, so it decides
            // whether and how the downstream call is created.
            return this.interceptor.interceptCall(method, callOptions, this.delegate);
        }
    }
}
