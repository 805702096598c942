/*
 * Fetches search suggestions as a deferred Single, so nothing runs until someone subscribes, and
 * it runs on the scheduler the caller chooses. A subclass builds the address from the trimmed
 * query and a language and parses the body. The HTTP call, the status check and the fallback to an
 * empty list happen here.
 */
package com.app.core;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;

/**
 * A suggestion client that asks a suggestion server over HTTP: the subclass builds the request
 * address and reads the answer. Failures give an empty list.
 */
public abstract class BaseSuggestionsClient implements SuggestionsClient {
    private final HttpClient httpClient;
    private final RequestFactory requestFactory;
    private final String encoding;

    protected BaseSuggestionsClient(HttpClient httpClient, RequestFactory requestFactory, String encoding) {
        this.httpClient = httpClient;
        this.requestFactory = requestFactory;
        this.encoding = encoding;
    }

    public abstract WebUrl buildSearchUrl(String query, String language);

    protected abstract List<SearchSuggestion> parseResponse(HttpResponseBody responseBody) throws Exception;

    @Override
    public Single<List<SearchSuggestion>> resultsForSearch(String rawQuery) {
        return Single.fromCallable(() -> {
            String language = Locale.getDefault().getLanguage();
            // An empty default language becomes "en". For example, a query of "  cats " is sent as
            // "cats".
            WebUrl url = buildSearchUrl(rawQuery.trim(), language.isEmpty() ? "en" : language);
            try {
                HttpResponse response = httpClient.newCall(requestFactory.createSuggestionsRequest(url.toString(), encoding)).execute();
                HttpResponseBody body = response.body();
                // A status of 400 or higher, or a missing body, gives an empty list without
                // calling parseResponse.
                if (response.code() >= 400 || body == null) {
                    return Collections.<SearchSuggestion>emptyList();
                }
                return parseResponse(body);
            } catch (Exception e) {
                return Collections.<SearchSuggestion>emptyList();
            }
        });
    }
}
