package com.ixtetro;

import com.downloadlab.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Tells which supported site (Facebook, Instagram) a text links to, and keeps the parse records
 * taken in for them. The static forms take the matcher, the text, strict, the mask of defaulted
 * arguments (bit 2: strict takes false) and an unused marker.
 */
public final class UrlMatcher {
    public static final UrlMatcher INSTANCE = new UrlMatcher();

    private final List<MatchedSite> sites = Arrays.asList(
            new MatchedSite("facebook", R.drawable.ic_facebook,
                    Pattern.compile("https?://(((www|m|web)\\.)?facebook\\.com|fb\\.(watch|gg))/\\S+")),
            new MatchedSite("instagram", R.drawable.ic_instagram,
                    Pattern.compile("https?://(www\\.)?instagram\\.com/\\S+")));
    private final List<ParseRecord> records = new ArrayList<>();

    private UrlMatcher() {
    }

    /** Not strict: the link may stand anywhere in the text; strict: the text is the link. */
    public MatchedSite match(String text, boolean strict) {
        for (MatchedSite site : sites) {
            java.util.regex.Matcher m = site.getPattern().matcher(text.trim());
            if (strict ? m.matches() : m.find()) {
                return site;
            }
        }
        return null;
    }

    public static MatchedSite match(UrlMatcher matcher, String text, boolean strict, int mask, Object unused) {
        return matcher.match(text, (mask & 2) != 0 ? false : strict);
    }

    public static boolean isSupported(UrlMatcher matcher, String text, boolean strict, int mask, Object unused) {
        return match(matcher, text, strict, mask, unused) != null;
    }

    public synchronized void saveRecord(MatchedSite site, ParseRecord record) {
        records.add(record);
    }

    public synchronized List<ParseRecord> getRecords() {
        return new ArrayList<>(records);
    }
}
