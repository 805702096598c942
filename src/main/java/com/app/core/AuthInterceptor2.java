/*
 * Request interceptor that adds guest-token auth headers when the store has a current session.
 */
package com.app.core;

import java.io.IOException;

public class AuthInterceptor2 implements RequestInterceptor {
    final SessionStore store;

    public AuthInterceptor2(SessionStore store) {
        this.store = store;
    }

    /**
     * For token type "Bearer" and access token "abc", Authorization becomes "Bearer abc".
     */
    static void addAuthHeaders(HttpRequest.HttpRequestBuilder requestBuilder, GuestToken authToken) {
        requestBuilder.header("Authorization", authToken.getTokenType() + " " + authToken.getAccessToken());
        requestBuilder.header("x-guest-token", authToken.getGuestToken());
    }

    @Override
    public HttpResponse intercept(RequestInterceptor.Chain chain) throws IOException {
        HttpRequest request = chain.request();

        AuthSession tokenHolder = this.store.getCurrentSession();
        // The session's token must be a GuestToken, or the cast throws ClassCastException.
        GuestToken authToken = tokenHolder == null ? null : (GuestToken) tokenHolder.getToken();

        if (authToken != null) {
            HttpRequest.HttpRequestBuilder requestBuilder = request.newBuilder();
            addAuthHeaders(requestBuilder, authToken);
            return chain.proceed(requestBuilder.build());
        }

        // With no session or a null token, the request goes on without auth headers.
        return chain.proceed(request);
    }
}
