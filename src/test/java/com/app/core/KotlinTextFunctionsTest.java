/*
 * Calls the URL helpers in StringUtilsKt and UrlUtils2 with fixed inputs. Runs of double slashes
 * collapse to one, and trailing slashes are removed. A history page under android_asset counts as
 * internal, while a remote bookmarks.html is not taken as the bookmarks page.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The renamed Kotlin text functions (StringsKt, StringFunctions) as the app's URL helpers use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KotlinTextFunctionsTest {
    @Test
    public void urlHelpersReplaceTrimAndMatchThroughTheKotlinTextFunctions() {
        assertEquals("a/b/c", StringUtilsKt.replaceRecursively("a////b//c", "//", "/"));
        assertEquals("https://example.com", StringUtilsKt.removeTrailingSlashes("https://example.com///"));
        assertTrue(UrlUtils2.isInternalPage("file:///android_asset/history.html"));
        assertFalse(UrlUtils2.isBookmarksPage("https://example.com/bookmarks.html"));
    }
}
