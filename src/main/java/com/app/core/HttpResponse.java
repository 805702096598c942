package com.app.core;

/** The answer to an HttpRequest; body() is null when the server sent none. */
public final class HttpResponse {
    private final int code;
    private final HttpResponseBody body;

    HttpResponse(int code, HttpResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public HttpResponseBody body() {
        return body;
    }
}
