/*
 * Extracts one video entry by fetching a page with jsoup and scanning its raw HTML text.
 * fetchResources loads the page with a desktop browser User-Agent, takes the document title as the
 * subject, then reads the argument of setVideoUrlHigh('...') as the name and the argument of
 * setThumbUrl('...') as the title, returning a one-element list of kind 1. When the video marker
 * or its opening quote is missing it returns null. onError wraps any failure in an
 * ExtractionException built from the URL without its scheme.
 */
package com.app.core;

import org.jsoup.nodes.Document;
import androidx.annotation.NonNull;

import java.util.List;

public class XnxxExtractor extends MediaRequest {
    @Override
    public int getMaxThreads() {
        return PairResourceIds.resourceId;
    }

    @Override
    public String getFolderName() {
        return "Xnxx";
    }

    public XnxxExtractor(@NonNull String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "url");
    }

    @Override
    public void onError(@NonNull Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        throw new ExtractionException(getUrlWithoutScheme(), th);
    }

    @Override
    protected List<CalendarEvent> fetchResources() throws Exception {
        // The request goes to the URL without its scheme, the same form used to tag errors in
        // onError.
        org.jsoup.helper.HttpConnection connection = DocumentLoader.connect(getUrlWithoutScheme());
        connection.header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36");
        Document document = connection.get();
        CalendarEvent videoResource = new CalendarEvent();
        videoResource.setSubject(document.title());
        String doc = document.toString();
        Intrinsics.checkNotNullExpressionValue(doc, "doc.toString()");
        int videoIndex = StringsKt.indexOf$default(doc, "setVideoUrlHigh", 0, false, 6, null);
        if (videoIndex != -1) {
            int start = StringsKt.indexOf$default(doc, "(\'", videoIndex, false, 4, null);
            if (start != -1) {
                int end = StringsKt.indexOf$default(doc, "');", start, false, 4, null);
                // The start offset skips the two characters of the opening "('", so for the text
                // setVideoUrlHigh('abc'); the extracted name is abc.
                String substring = doc.substring(start + 2, end);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                videoResource.setName(substring);
                // The thumbnail is optional: when either of its markers is missing, the title is
                // left unset but the entry is still returned.
                int thumbIndex = StringsKt.indexOf$default(doc, "setThumbUrl", 0, false, 6, null);
                int thumbStart = thumbIndex == -1 ? -1 : StringsKt.indexOf$default(doc, "(\'", thumbIndex, false, 4, null);
                if (thumbStart != -1) {
                    String substring2 = doc.substring(thumbStart + 2, StringsKt.indexOf$default(doc, "');", thumbStart, false, 4, null));
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    videoResource.setTitle(substring2);
                }
                videoResource.setKind(1);
                List<CalendarEvent> singletonList = kotlin.collections.CollectionsKt.listOf(videoResource);
                return singletonList;
            }
        }
        return null;
    }
}
