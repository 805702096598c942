package com.app.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The tests' stand-in for the sites: an HTTP server on 127.0.0.1 that the app reaches through HttpClient's host override. */
public final class LoopbackServer {
    public static final String HTML = "text/html; charset=utf-8";
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;
    /** http://127.0.0.1:port */
    public final String base;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests under path with handler. */
    public LoopbackServer on(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    /** Sends the app's requests for these hosts here. */
    public LoopbackServer hosts(String... hosts) {
        StringJoiner setting = new StringJoiner(",");
        for (String host : hosts) setting.add(host + "=" + base);
        System.setProperty(HttpClient.HOST_OVERRIDE, setting.toString());
        return this;
    }

    public void stop() {
        System.clearProperty(HttpClient.HOST_OVERRIDE);
        server.stop(0);
        pool.shutdownNow();
    }

    public static void reply(HttpExchange exchange, String type, String body) throws IOException {
        reply(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with body (Content-Type when type is given; headers only to a HEAD), or 404 when body is null. */
    public static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().add("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null && !head) out.write(body);
        }
    }

    /** Sends the headers of a file of size bytes with this ETag, for its Range if asked (206); gives {start, end} to write. */
    public static long[] range(HttpExchange exchange, long size, String etag, String type) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = 0, end = size - 1;
        if (range != null) {
            String[] se = range.substring(6).split("-");
            start = Long.parseLong(se[0]);
            if (se.length > 1 && !se[1].isEmpty()) end = Long.parseLong(se[1]);
        }
        exchange.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + size);
        exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
        return new long[]{start, end};
    }

    /** Serves body, or its Range, with ETag "v1". */
    public static void ranged(HttpExchange exchange, byte[] body, String type) throws IOException {
        long[] r = range(exchange, body.length, "v1", type);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, (int) r[0], (int) (r[1] - r[0] + 1));
        }
    }
}
