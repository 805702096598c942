package com.app.core;

/**
 * Builds the HTTP requests the suggestion clients send.
 */
public final class RequestFactory {

    /** A GET of url that asks for an answer in the given encoding. */
    public HttpRequest createSuggestionsRequest(String url, String encoding) {
        return new HttpRequest.HttpRequestBuilder().url(url).get().header("Accept-Charset", encoding).build();
    }
}
