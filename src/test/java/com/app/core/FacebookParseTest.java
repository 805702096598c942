package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7: a Facebook page without a video, fetched through the request its factory makes (the page
 * served on loopback stands in for the site), ends in the parser's error. A video page is parsed
 * from the parse service's start in CoreParseUrlServiceTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FacebookParseTest.App.class)
public class FacebookParseTest {
    /** The app's context holder is what the parsers read their context from. */
    public static class App extends AppContextHolder {
    }

    private HttpServer server;
    private volatile String page;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpClient.HOST_OVERRIDE,
                "www.facebook.com=http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty(HttpClient.HOST_OVERRIDE);
        server.stop(0);
    }

    @Test
    public void pageWithoutVideoEndsInTheParsersError() {
        page = "<html><body>Nothing to see</body></html>";
        try {
            new FacebookVideoRequestFactory().createRequest("https://www.facebook.com/watch/?v=2").fetchWithRetry();
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof ChainedRuntimeException);
        }
    }
}
