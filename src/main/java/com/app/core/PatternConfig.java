package com.app.core;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * What the business service (registered as "diff_business_service") adds to the app: remote
 * configuration defaults and URL patterns with their request factories.
 */
public interface PatternConfig {
    /** Extra remote configuration defaults, or null. */
    Map<String, Object> getValues();

    /** Extra URL patterns for PatternHandlerMap, or null. */
    Map<Pattern, RequestFactory2> getPatternHandlers();
}
