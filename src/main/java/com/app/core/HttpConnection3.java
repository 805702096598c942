/*
 * Abstracts one HTTP connection. Callers can set the method and add headers, then connect, and
 * then read the response code, the headers and the body stream. It also checks whether a header
 * holds a given numeric value and releases the connection when done.
 */
package com.app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection3 {
    Map<String, List<String>> getRequestHeaders();

    boolean hasHeaderValue(String headerName, long value);

    void addHeader(String name, String value);

    boolean trySetMethod(String method) throws ProtocolException;

    int getResponseCode2() throws IOException;

    Map<String, List<String>> getResponseHeaders();

    String getHeaderField(String name);

    void connect() throws IOException;

    InputStream openInputStream() throws IOException;

    void release();
}
