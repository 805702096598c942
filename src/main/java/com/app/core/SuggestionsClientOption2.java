/*
 * Builds the DuckDuckGo autocomplete request for a query and turns its JSON reply into
 * suggestions. The base class is given the HTTP client, the request factory and a UTF-8 charset,
 * and this class supplies the URL and the parsing.
 */
package com.app.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * DuckDuckGo's suggestions (choice 2): a JSON array of objects whose "phrase" is the suggestion.
 */
public final class SuggestionsClientOption2 extends BaseSuggestionsClient {
    private final String suggestionLabel;

    public SuggestionsClientOption2(HttpClient httpClient, RequestFactory requestFactory, Application application) {
        super(httpClient, requestFactory, "UTF-8");
        // The localized label is read once here and is placed in front of every suggestion's
        // display text.
        this.suggestionLabel = application.getString(R.string.suggestion);
    }

    @Override
    public WebUrl buildSearchUrl(String query, String language) {
        // The language argument is not used; the query is sent as q and nothing else.
        return new WebUrl.Builder().scheme("https").host("duckduckgo.com").path("/ac/").addQueryParameter("q", query).build();
    }

    @Override
    protected List<SearchSuggestion> parseResponse(HttpResponseBody responseBody) throws Exception {
        // The whole body is read as one string; a reply that is not a JSON array, or an element
        // without "phrase", throws JSONException to the caller.
        JSONArray array = new JSONArray(responseBody.string());
        List<SearchSuggestion> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String phrase = array.getJSONObject(i).getString("phrase");
            // With the label Search and the phrase cats, the display text is Search "cats" and the
            // second value is cats.
            list.add(new SearchSuggestion(suggestionLabel + " \"" + phrase + '"', phrase));
        }
        return list;
    }
}
