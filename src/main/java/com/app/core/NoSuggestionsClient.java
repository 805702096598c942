package com.app.core;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * Suggestions turned off: always an empty list, without any request.
 */
public final class NoSuggestionsClient implements SuggestionsClient {
    @Override
    public Single<List<SearchSuggestion>> resultsForSearch(String rawQuery) {
        return Single.just(Collections.<SearchSuggestion>emptyList());
    }
}
