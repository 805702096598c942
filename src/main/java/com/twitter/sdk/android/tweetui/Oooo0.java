/*
 * Passes a media entry's offsets and its display, short and expanded URLs to the parent, and keeps
 * the media URL.
 */
package com.twitter.sdk.android.tweetui;

import com.ixtetro.MediaEntry;

class Oooo0 extends o0OoOo0 {
    final String OooO0o;

    Oooo0(MediaEntry builder) {
        super(builder.getStart(), builder.getEnd(), builder.displayUrl, builder.url, builder.expandedUrl);
        this.OooO0o = builder.mediaUrl;
        String type = builder.type;
    }
}
