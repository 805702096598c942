/*
 * Holds the decoded answer text; string() and getBody() return the same stored value.
 */
package com.app.core;

/** The text of an HttpResponse. */
public final class HttpResponseBody {
    private final String text;

    HttpResponseBody(String text) {
        this.text = text;
    }

    public String string() {
        return text;
    }

    public String getBody() {
        return text;
    }
}
