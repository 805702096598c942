package com.app.core;

/**
 * Gives the HTML a built page starts from.
 */
public interface HtmlSource {
    String getHtml();
}
