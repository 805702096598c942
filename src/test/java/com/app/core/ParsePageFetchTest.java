/*
 * Checks the parsers' two HTTP paths, DocumentLoader.connect and HttpClient. A request for a host
 * passed to hosts() must be answered by the loopback server, and HttpClient.resolve must return an
 * unlisted host's URL unchanged.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 7-8: the parsers' page requests reach a site's pages through the host-override setting
 * (pages served on loopback stand in for the live site); hosts not listed are left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParsePageFetchTest {
    private LoopbackServer server;

    @Before
    public void serve() throws Exception {
        // The reply echoes the request URI as the page title and the User-Agent header as the
        // body, so a test sees which path, query and header reached the server.
        server = new LoopbackServer().on("/", exchange -> LoopbackServer.reply(exchange, LoopbackServer.HTML,
                "<html><head><title>" + exchange.getRequestURI() + "</title></head>"
                        + "<body>" + exchange.getRequestHeaders().getFirst("User-Agent") + "</body></html>"))
                .hosts("www.xnxx.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pageOfAListedHostComesFromTheOverrideServer() throws Exception {
        Document page = DocumentLoader.connect("https://www.xnxx.com/video-1/clip?q=1")
                .header("User-Agent", UserAgents.getUserAgent()).get();
        // The title shows the path and query arrived as given; the body shows the header set on
        // the request.
        assertEquals("/video-1/clip?q=1", page.title());
        assertEquals(UserAgents.getUserAgent(), page.body().text());

        HttpResponse response = new HttpClient().newCall(new HttpRequest.HttpRequestBuilder()
                .url("https://www.xnxx.com/api/list").get().build()).execute();
        // The same host reached through HttpClient answers 200, with its own path echoed in the
        // title.
        assertEquals(200, response.code());
        assertEquals("/api/list", DocumentLoader.parse(response.body().string()).title());

        // A host not passed to hosts() is returned by resolve exactly as it was.
        assertEquals("https://www.facebook.com/watch/?v=1", HttpClient.resolve("https://www.facebook.com/watch/?v=1"));
    }
}
