package com.app.core;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * The "diff_business_service" FBApp registers: what this app adds to the shared parts. The
 * Facebook and Instagram patterns are already built into PatternHandlerMap and the remote
 * defaults into RemoteConfig; it adds the Xnxx video pages, which UrlRequestFactory takes.
 */
public final class DiffBusinessService implements PatternConfig {
    @Override
    public Map<String, Object> getValues() {
        return null;
    }

    @Override
    public Map<Pattern, RequestFactory2> getPatternHandlers() {
        return java.util.Collections.singletonMap(Pattern.compile("(.*)?https?://(www\\.)?xnxx\\.com/video.+", Pattern.DOTALL), new UrlRequestFactory());
    }
}
