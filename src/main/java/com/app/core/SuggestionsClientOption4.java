/*
 * Builds the Naver autocomplete request and parses its JSON reply. The reply's items field is an
 * array whose first entry is itself an array of one-element arrays, and the first string of each
 * becomes a suggestion.
 */
package com.app.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Naver's suggestions (choice 4): JSON whose "items" hold, first, a list of one-element arrays.
 */
public final class SuggestionsClientOption4 extends BaseSuggestionsClient {
    private final String suggestionLabel;

    public SuggestionsClientOption4(HttpClient httpClient, RequestFactory requestFactory, Application application) {
        super(httpClient, requestFactory, "UTF-8");
        this.suggestionLabel = application.getString(R.string.suggestion);
    }

    @Override
    public WebUrl buildSearchUrl(String query, String language) {
        // q_enc and r_enc ask for UTF-8 on the query and on the reply, and r_format asks for JSON;
        // the language argument is not used.
        return new WebUrl.Builder().scheme("https").host("ac.search.naver.com").path("/nx/ac")
                .addQueryParameter("q", query).addQueryParameter("q_enc", "UTF-8").addQueryParameter("st", "1")
                .addQueryParameter("r_format", "json").addQueryParameter("r_enc", "UTF-8").build();
    }

    @Override
    protected List<SearchSuggestion> parseResponse(HttpResponseBody responseBody) throws Exception {
        // Only items[0] is read, so other groups in items are ignored; a missing "items" field or
        // an empty items array throws JSONException.
        JSONArray items = new JSONObject(responseBody.string()).getJSONArray("items").getJSONArray(0);
        List<SearchSuggestion> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            // For items [[["cat"],["car"]]], the loop runs twice and yields cat and then car, each
            // labelled like Search "cat".
            String word = items.getJSONArray(i).getString(0);
            list.add(new SearchSuggestion(suggestionLabel + " \"" + word + '"', word));
        }
        return list;
    }
}
