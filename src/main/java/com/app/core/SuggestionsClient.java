package com.app.core;

import java.util.List;

import io.reactivex.Single;

/**
 * Gives search suggestions for what was typed in the address bar.
 */
public interface SuggestionsClient {
    Single<List<SearchSuggestion>> resultsForSearch(String rawQuery);
}
