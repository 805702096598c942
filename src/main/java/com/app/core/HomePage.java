package com.app.core;

import kotlin.Pair;

import android.app.Application;

import java.io.File;
import org.jsoup.nodes.Document;
import io.reactivex.Single;

public final class HomePage implements Page {
    private final Application application;
    private final String homeTitle;
    private final SearchEngineFactory searchEngineProvider;
    private final HtmlSource homePageReader;

    public static final Companion Companion = new Companion(null);

    public HomePage(Application application, SearchEngineFactory searchEngineProvider, HtmlSource homePageReader) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(searchEngineProvider, "searchEngineProvider");
        Intrinsics.checkNotNullParameter(homePageReader, "homePageReader");
        this.application = application;
        this.searchEngineProvider = searchEngineProvider;
        this.homePageReader = homePageReader;
        // The title string is resolved once here, so a later locale change does not alter it for
        // this instance.
        String string = application.getString(R.string.home);
        Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.home)");
        this.homeTitle = string;
    }

    @Override // com.app.core.Page
    public Single<String> buildPage() {
        // Single.just evaluates createEngine immediately, when buildPage is called rather than on
        // subscription; the later steps run only when the Single is subscribed.
        Single engineSingle = Single.just(searchEngineProvider.createEngine());
        final class QueryFunction extends Lambda<String> implements Function1<SearchEngine, String> {
            @Override
            public final String invoke(SearchEngine searchEngine) {
                Intrinsics.checkNotNullParameter(searchEngine, "<name for destructuring parameter 0>");
                searchEngine.getIconUrl();
                searchEngine.getQueryUrl();
                // Reads the HTML again on each run and parses it into a jsoup Document, whose
                // title is then set to the home title.
                Document document = DocumentLoader.parse(getHomePageReader(HomePage.this).getHtml());
                document.title(getHomeTitle(HomePage.this));
                document.outputSettings().charset("UTF-8");
                return document.html();
            }

            QueryFunction() {
                super(1);
            }
        }

        Function1 f = new QueryFunction();
        Single queryPage = engineSingle.map(value -> invokeAsString(f, value));

        // Pairs the generated HTML with the file it is written to
        final class ContentToPair extends Lambda<Pair<? extends File, ? extends String>>
                implements Function1<String, Pair<? extends File, ? extends String>> {
            @Override
            public final Pair<File, String> invoke(String content) {
                Intrinsics.checkNotNullParameter(content, "content");
                return new Pair<>(HomePage.this.getHomePageFile(), content);
            }

            ContentToPair() {
                super(1);
            }
        }

        Function1 contentToPair = new ContentToPair();
        Single pairSingle = queryPage.map(value -> invokeAsPair(contentToPair, value));

        Function1 writer = FileContentWriter.INSTANCE;
        // doOnSuccess runs the write as a side effect and passes the same pair on, so the URL is
        // emitted only after the write returns. An exception from the write turns the Single into
        // an error.
        Single writtenSingle = pairSingle.doOnSuccess(value -> invokeAsUnit(writer, value));

        Function1 urlMapper = FileUrlMapper.INSTANCE;
        Single fileUrlSingle = writtenSingle.map(value -> invokeAsContent(urlMapper, value));
        Intrinsics.checkNotNullExpressionValue(fileUrlSingle, "override fun buildPage()\u2026age, _) -> \"$FILE$page\" }");
        return fileUrlSingle;
    }

    /**
     * Each helper invokes the Kotlin function and casts its result; a result of the wrong type
     * fails with a ClassCastException.
     */
    private static final Pair invokeAsPair(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Pair) function.invoke(value);
    }

    private static final String invokeAsString(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (String) function.invoke(value);
    }

    private static final void invokeAsUnit(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final String invokeAsContent(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (String) function.invoke(value);
    }

    public static final String getHomeTitle(HomePage page) {
        return page.homeTitle;
    }

    public final File getHomePageFile() {
        // Every build writes to this same path, so each run overwrites the previous page.
        return new File(application.getFilesDir(), "homepage3.html");
    }

    public static final HtmlSource getHomePageReader(HomePage page) {
        return page.homePageReader;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
