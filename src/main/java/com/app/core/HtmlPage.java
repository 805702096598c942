/*
 * Supplies a fixed HTML document with an empty body, whose inline style gives the body a light
 * background, centered text and zero margin. Every call builds the same string.
 */
package com.app.core;

public class HtmlPage implements HtmlSource{
    @Override
    public String getHtml() {
        return "<!DOCTYPE html>\n" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
            "\n" +
            "\n" +
            "<style>\n" +
            "    body {\n" +
            "        background: #f5f5f5;\n" +
            "        text-align: center;\n" +
            "        margin: 0px;\n" +
            "    }\n" +
            "\n" +
            "</style>\n" +
            "\n" +
            "<body>\n" +
            "\n" +
            "\n" +
            "</body>\n" +
            "\n" +
            "</html>\n";
    }
}
