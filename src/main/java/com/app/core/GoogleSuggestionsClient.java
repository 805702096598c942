/*
 * Fetches search suggestions over HTTPS and turns the XML reply into suggestion entries. The base
 * client is given the HTTP client, request factory and a UTF-8 charset; buildSearchUrl forms the
 * request URL and parseResponse reads each suggestion element's data attribute. One
 * namespace-aware pull parser is held statically, created lazily and reused by every call, and
 * each call resets it with setInput.
 */
package com.app.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class GoogleSuggestionsClient extends BaseSuggestionsClient {
    public static final Companion Companion = new Companion(null);
    /**
     * Read through Companion.getParser, so every instance uses the same parser.
     */
    private static final Lazy<XmlPullParser> parserProvider;
    private final String suggestionLabel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final XmlPullParser getParser() {
            return (XmlPullParser) GoogleSuggestionsClient.getParserProvider().getValue();
        }

        public static final XmlPullParser access$getParser(Companion companion) {
            return companion.getParser();
        }
    }

    public static final Lazy getParserProvider() {
        return parserProvider;
    }

    static {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // the parser is created on first use
            parserProvider = LazyKt.lazy(() -> {
                try {
                    return factory.newPullParser();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public GoogleSuggestionsClient(HttpClient httpClient, RequestFactory requestFactory, Application application) {
        super(httpClient, requestFactory, "UTF-8");
        // Label text placed before each quoted suggestion in parseResponse.
        String string = application.getString(R.string.suggestion);
        this.suggestionLabel = string;
    }

    @Override
    public WebUrl buildSearchUrl(String query, String language) {
        // The query and the language go in as the q and hl parameters.
        WebUrl url = new WebUrl.Builder().scheme("https").host("suggestqueries.google.com").path("/complete/search")
                .addQueryParameter("output", "toolbar").addQueryParameter("hl", language).addQueryParameter("q", query).build();
        return url;
    }

    @Override
    protected List<SearchSuggestion> parseResponse(HttpResponseBody responseBody) throws Exception {
        // The body is re-encoded as UTF-8 bytes and the same charset is declared to the parser,
        // and setInput also clears parser state left from the previous response.
        Companion.access$getParser(Companion).setInput(new java.io.ByteArrayInputStream(responseBody.string().getBytes("UTF-8")), "UTF-8");
        ArrayList<SearchSuggestion> arrayList = new ArrayList<>();
        // In XmlPullParser, event 1 is END_DOCUMENT and 2 is START_TAG, so this walks the whole
        // document and acts only on opening suggestion tags.
        for (int eventType = Companion.access$getParser(Companion).getEventType(); eventType != 1; eventType = Companion.access$getParser(Companion).next()) {
            if (eventType == 2 && "suggestion".equals(Companion.access$getParser(Companion).getName())) {
                String attributeValue = Companion.access$getParser(Companion).getAttributeValue(null, "data");
                // With label L and data cats the text is L "cats", and the unquoted value is
                // passed as the second argument.
                String str = this.suggestionLabel + " \"" + attributeValue + '\"';
                arrayList.add(new SearchSuggestion(str, attributeValue));
            }
        }
        return arrayList;
    }

    // lets checked exceptions pass through without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
