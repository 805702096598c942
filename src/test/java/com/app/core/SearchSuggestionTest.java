package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchSuggestionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String lastQuery;

    @Before
    public void serveSuggestions() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/complete/search", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            reply(exchange, "<?xml version=\"1.0\"?><toplevel><CompleteSuggestion><suggestion data=\"cats\"/></CompleteSuggestion>"
                    + "<CompleteSuggestion><suggestion data=\"cat videos\"/></CompleteSuggestion></toplevel>");
        });
        server.createContext("/s", exchange -> reply(exchange, "[\"cat\",[\"cats\",\"catalog\"]]"));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HttpClient.HOST_OVERRIDE, "suggestqueries.google.com=" + base + ",suggestion.baidu.com=" + base);
    }

    @After
    public void stop() {
        System.clearProperty(HttpClient.HOST_OVERRIDE);
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private SearchEngineFactory factory(int search, int suggestions) {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("search", search).putInt("suggestionChoice", suggestions).commit();
        return new SearchEngineFactory(new UserPreferences(app), new HttpClient(), new RequestFactory(), app);
    }

    @Test
    public void chosenEngineAndSuggestionsForATypedWord() {
        SearchEngineFactory factory = factory(8, 1);
        SearchEngine engine = factory.createEngine();
        assertTrue(engine instanceof DuckDuckGoSearchEngine);
        assertEquals(8, factory.engineIndex(engine));
        assertEquals(12, factory.getEngines().size());

        List<SearchSuggestion> suggestions = factory.createDownloader().resultsForSearch("cat ").blockingGet();
        assertEquals(2, suggestions.size());
        assertEquals("cats", suggestions.get(0).getUrl());
        assertEquals("Search suggestion \"cat videos\"", suggestions.get(1).getTitle());
        assertTrue(lastQuery, lastQuery.contains("q=cat") && lastQuery.contains("output=toolbar"));
    }

    @Test
    public void otherChoicesFallBackOrAskTheirServer() {
        // stored values outside the lists give the default engine
        assertTrue(factory(12, 3).createEngine() instanceof DefaultSearchEngine);
        List<SearchSuggestion> baidu = factory(1, 3).createDownloader().resultsForSearch("cat").blockingGet();
        assertEquals("catalog", baidu.get(1).getUrl());
        assertTrue(factory(1, 0).createDownloader().resultsForSearch("cat").blockingGet().isEmpty());
    }
}
