/*
 * Maps user preferences to search engine and suggestion client instances. createEngine and
 * createDownloader each read one integer choice from UserPreferences and build a fresh object,
 * falling back to DefaultSearchEngine and GoogleSuggestionsClient for unknown values. engineIndex
 * and getEngines share the same 0-to-11 ordering as createEngine, so an engine's index is both its
 * position in the list and the value that selects it. The HTTP client, request factory and
 * application are only passed on to suggestion clients.
 */
package com.app.core;

import android.app.Application;

import java.util.List;

/**
 * Creates the corresponding implementation of a [SearchEngine] based on the current user preferences.
 * 根据当前用户首选项创建[SearchEngine]的相应实现
 */
public final class SearchEngineFactory {

    /**
     * httpClient, requestFactory and application are only handed to suggestion clients;
     * preferences is read again on each create call.
     */
    private final HttpClient httpClient;
    private final RequestFactory requestFactory;
    private final UserPreferences preferences;
    private final Application application;

    public SearchEngineFactory(UserPreferences userPreferences, HttpClient httpClient, RequestFactory requestFactory, Application application) {
        Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        Intrinsics.checkNotNullParameter(requestFactory, "requestFactory");
        Intrinsics.checkNotNullParameter(application, "application");
        this.preferences = userPreferences;
        this.httpClient = httpClient;
        this.requestFactory = requestFactory;
        this.application = application;
    }

    /**
     * Returns the position the engine's class has in getEngines, which is also the choice value
     * createEngine maps to it; a DuckDuckGoSearchEngine gives 8. Classes are tested in order with
     * instanceof, so a subclass of an earlier-listed class gets that earlier index, and any
     * unlisted class throws.
     */
    public final int engineIndex(SearchEngine searchEngine) {
        Intrinsics.checkNotNullParameter(searchEngine, "searchEngine");
        if (searchEngine instanceof LightningSearchPage){
            return 0;
        }else if (searchEngine instanceof DefaultSearchEngine){
            return 1;
        }else if (searchEngine instanceof SearchEngineOption2){
            return 2;
        }else if (searchEngine instanceof SearchEngineOption3){
            return 3;
        }else if (searchEngine instanceof SearchEngineOption4){
            return 4;
        }else if (searchEngine instanceof StartPageEngine){
            return 5;
        }else if (searchEngine instanceof SearchEngineOption6){
            return 6;
        }else if (searchEngine instanceof SearchEngineOption7){
            return 7;
        }else if (searchEngine instanceof DuckDuckGoSearchEngine){
            return 8;
        }else if (searchEngine instanceof SearchEngineOption9){
            return 9;
        }else if (searchEngine instanceof SearchEngineOption10){
            return 10;
        }else if (searchEngine instanceof SearchEngineOption11){
            return 11;
        }
        throw new UnsupportedOperationException("Unknown search engine provided: " + searchEngine.getClass());
    }

    /**
     * Builds new instances on every call; only the first, LightningSearchPage, takes the current
     * custom search URL from preferences. The order must stay in step with engineIndex and
     * createEngine.
     */
    public final List<SearchEngine> getEngines() {
        return Collections2.listOf(
                new SearchEngine[]{
                        new LightningSearchPage(preferences.getCustomSearchUrl()),
                        new DefaultSearchEngine(),
                        new SearchEngineOption2(),
                        new SearchEngineOption3(),
                        new SearchEngineOption4(),
                        new StartPageEngine(),
                        new SearchEngineOption6(),
                        new SearchEngineOption7(),
                        new DuckDuckGoSearchEngine(),
                        new SearchEngineOption9(),
                        new SearchEngineOption10(),
                        new SearchEngineOption11()
                }
        );
    }

    /**
     * Constructs a new engine for the stored choice; a value outside 0 to 11, such as -1 or 12,
     * yields DefaultSearchEngine, the same class as choice 1, so engineIndex on the result returns
     * 1 rather than the stored value.
     */
    public final SearchEngine createEngine() {
        SearchEngine engine;
        switch (preferences.getSearchChoice()) {
            case 0:
                engine = new LightningSearchPage(preferences.getCustomSearchUrl());
                return engine;
            case 1:
                engine = new DefaultSearchEngine();
                return engine;
            case 2:
                engine = new SearchEngineOption2();
                return engine;
            case 3:
                engine = new SearchEngineOption3();
                return engine;
            case 4:
                engine = new SearchEngineOption4();
                return engine;
            case 5:
                engine = new StartPageEngine();
                return engine;
            case 6:
                engine = new SearchEngineOption6();
                return engine;
            case 7:
                engine = new SearchEngineOption7();
                return engine;
            case 8:
                engine = new DuckDuckGoSearchEngine();
                return engine;
            case 9:
                engine = new SearchEngineOption9();
                return engine;
            case 10:
                engine = new SearchEngineOption10();
                return engine;
            case 11:
                engine = new SearchEngineOption11();
                return engine;
            default:
                engine = new DefaultSearchEngine();
                return engine;
        }
    }

    /**
     * Builds a new suggestion client from the stored suggestion choice. Choice 0 gives
     * NoSuggestionsClient with no dependencies; 1 to 4 get the shared HTTP client, request factory
     * and application; any other value falls back to GoogleSuggestionsClient, the same as 1.
     */
    public final SuggestionsClient createDownloader() {
        switch (preferences.getSuggestionChoice()) {
            case 0:
                return new NoSuggestionsClient();
            case 1:
                return new GoogleSuggestionsClient(this.httpClient, this.requestFactory, this.application);
            case 2:
                return new SuggestionsClientOption2(this.httpClient, this.requestFactory, this.application);
            case 3:
                return new BaiduSuggestionClient(this.httpClient, this.requestFactory, this.application);
            case 4:
                return new SuggestionsClientOption4(this.httpClient, this.requestFactory, this.application);
            default:
                return new GoogleSuggestionsClient(this.httpClient, this.requestFactory, this.application);
        }
    }
}
