/*
 * Finds URL spans in text and returns them as Link records holding offsets into the input.
 * extractLinks runs a cheap separator check, then scans with a URL pattern, keeps matches that
 * pass a scheme or prefix test, and trims each kept URL. Link equality uses type, offsets and
 * text.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

public class TextLinkifier {
    protected boolean urlMode = true;

    public List<Link> extractLinks(String input) {
        if (input == null || input.length() == 0) return Collections.emptyList();
        // In urlMode a dot must appear somewhere, otherwise a colon; input such as "example" lacks
        // a dot and returns an empty list without running the regex.
        char sep = urlMode ? '.' : ':';
        int sepIdx = input.indexOf(sep);
        if (sepIdx == -1) {
            return Collections.emptyList();
        }
        List<Link> list = new ArrayList<>();
        Matcher matcher = LinkPatterns.URL.matcher(input);
        while (matcher.find()) {
            // Without a scheme, a match is skipped unless urlMode is on and its prefix is acceptable
            if (matcher.group(4) != null || (urlMode && !LinkPatterns.INVALID_PREFIX.matcher(matcher.group(2)).matches())) {
                String url = matcher.group(3);
                // Offsets come from group 3, so the span covers only the URL and not the prefix
                // text in group 2.
                int start = matcher.start(3);
                int end = matcher.end(3);

                // Sanitize the URL
                Matcher validMatcher = LinkPatterns.TRIMMED_URL.matcher(url);
                if (validMatcher.find()) {
                    url = validMatcher.group();
                    // end is recomputed from the trimmed length while start stays; e.g. start 10
                    // with a trimmed URL of 8 characters gives end 18.
                    end = start + url.length();
                }
                list.add(new Link(start, end, url, Link.LinkType.URL));
            }
        }
        // Empty when no match passes the scheme or prefix test; otherwise links appear in match
        // order.
        return list;
    }

    /**
     * Span record for one found link; start and end are offsets into the scanned input, and scheme
     * may be null.
     */
    public static class Link {
        public enum LinkType {
            URL, HASHTAG, MENTION, CASHTAG
        }

        protected int start;
        protected int end;
        protected final String text;
        protected final String scheme;
        protected String normalizedUrl = null;
        protected String displayText = null;
        protected final LinkType type;

        public Link(int start, int end, String text, String scheme, LinkType type) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.scheme = scheme;
            this.type = type;
        }

        public Link(int start, int end, String text, LinkType type) {
            this(start, end, text, null, type);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Link other)) {
                return false;
            }
            // scheme, normalizedUrl and displayText are ignored here, so links differing only in
            // those compare equal.
            return type.equals(other.type) && start == other.start && end == other.end && text.equals(other.text);
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal links hash alike; sums can collide,
            // e.g. offsets 1,4 and 2,3.
            return type.hashCode() + text.hashCode() + start + end;
        }

        @Override
        public String toString() {
            return text + "(" + type + ") [" + start + "," + end + "]";
        }
    }
}
