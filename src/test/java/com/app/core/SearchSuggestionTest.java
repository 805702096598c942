/*
 * Stores engine and suggestion choices in the "settings" preferences, builds a SearchEngineFactory
 * on them, and checks which engine and which suggestion source it picks. A loopback server answers
 * for the two suggestion hosts: XML on /complete/search and a JSON array on /s. The XML handler
 * records the last query string so the request can be checked. Each factory call commits its
 * preferences before constructing UserPreferences, so the new values are the ones read.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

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
    private LoopbackServer server;
    private String lastQuery;

    @Before
    public void serveSuggestions() throws Exception {
        // Records the raw query so the test can check the parameters that were sent.
        server = new LoopbackServer().on("/complete/search", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            LoopbackServer.reply(exchange, null, "<?xml version=\"1.0\"?><toplevel><CompleteSuggestion><suggestion data=\"cats\"/></CompleteSuggestion>"
                    + "<CompleteSuggestion><suggestion data=\"cat videos\"/></CompleteSuggestion></toplevel>");
        }).on("/s", exchange -> LoopbackServer.reply(exchange, null, "[\"cat\",[\"cats\",\"catalog\"]]"))
                .hosts("suggestqueries.google.com", "suggestion.baidu.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * commit() writes synchronously, unlike apply(), so the values are stored before the factory
     * reads them.
     */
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
        // Index 8 selects the DuckDuckGo engine out of 12 engines; 12 is one past the last index,
        // which is why factory(12, 3) below falls back to the default engine.
        assertEquals(12, factory.getEngines().size());

        // Suggestion choice 1 reads the XML endpoint. Each suggestion's data attribute becomes its
        // URL, and its title is the data in quotes after "Search suggestion".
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
        // Choice 3 reads the JSON array, whose second element holds the suggestions, so index 1 is
        // "catalog".
        List<SearchSuggestion> baidu = factory(1, 3).createDownloader().resultsForSearch("cat").blockingGet();
        assertEquals("catalog", baidu.get(1).getUrl());
        // Choice 0 gives no suggestions at all.
        assertTrue(factory(1, 0).createDownloader().resultsForSearch("cat").blockingGet().isEmpty());
    }
}
