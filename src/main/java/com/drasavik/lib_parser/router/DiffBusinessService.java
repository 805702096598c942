/*
 * Extends the base business provider with a table of compiled regex patterns mapped to PatternRule
 * entries, plus a check of whether a given rule matches this service.
 */
package com.drasavik.lib_parser.router;

import com.ixtetro.PatternRule;
import com.drasavik.lib_base.router.DiffBusinessServiceBase;

import java.util.Map;
import java.util.regex.Pattern;

public interface DiffBusinessService extends DiffBusinessServiceBase {

    Map<Pattern, PatternRule> getPatternRules();

    boolean matches(PatternRule patternRuleAnnotation);
}
