/*
 * Builds a Baidu opensearch suggestion request for a query and turns the JSON reply into
 * SearchSuggestion entries. Each entry's title is the term with a localized label in front of it.
 * The language argument is not put into the URL.
 */
package com.app.core

import android.app.Application
import org.json.JSONArray

class BaiduSuggestionClient(
    httpClient: HttpClient,
    requestFactory: RequestFactory,
    application: Application
) : BaseSuggestionsClient(httpClient, requestFactory, "UTF-8") {
    private val suggestionLabel: String
    private val charset = "GBK"

    init {
        suggestionLabel = application.getString(R.string.suggestion)
    }

    override fun buildSearchUrl(query: String, language: String): WebUrl {
        return WebUrl.Builder()
            .scheme("http")
            .host("suggestion.baidu.com")
            .path("/s")
            .addQueryParameter("wd", query)
            .addQueryParameter("action", "opensearch")
            .build()
    }

    @Throws(Exception::class)
    override fun parseResponse(responseBody: HttpResponseBody): List<SearchSuggestion> {
        val suggestions = JSONArray(responseBody.string())
        val array = suggestions.getJSONArray(1)
        // Element 1 of the top-level JSON array holds the suggested terms. Each term is cast to
        // String, so a non-string entry throws, as parseResponse declares it can.
        val extractedSuggestions: List<String> = (0 until array.length()).map { index ->
            array.get(index) as String
            }
        // For a label of Suggestion and the term cat, the title becomes Suggestion "cat" and the
        // bare term is kept as the second argument.
        return extractedSuggestions.map { suggestion ->
            SearchSuggestion(
                "$suggestionLabel \"$suggestion\"",
                suggestion
            )
        }
    }
}
