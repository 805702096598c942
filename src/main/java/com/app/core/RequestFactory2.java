package com.app.core;

/**
 * Makes the request that parses one kind of link. PatternHandlerMap keys each factory by the URL
 * pattern it handles; the parse service asks the matching one for a request for the link.
 */
public interface RequestFactory2 {
    MediaRequest createRequest(String url);
}
