/*
 * Two flags that govern case folding. normalize always trims its input and lowercases it with
 * English rules unless normalizeEnabled is true. finish lowercases attribute keys unless
 * finishEnabled is true, so STRICT folds both and LENIENT folds neither.
 */
package com.app.core;

public class ValidationOptions {

    public static final ValidationOptions STRICT = new ValidationOptions(false, false);
    public static final ValidationOptions LENIENT = new ValidationOptions(true, true);

    private final boolean normalizeEnabled;
    private final boolean finishEnabled;

    public ValidationOptions(boolean normalizeEnabled, boolean finishEnabled) {
        this.normalizeEnabled = normalizeEnabled;
        this.finishEnabled = finishEnabled;
    }

    Attributes finish(Attributes attributes) {
        if (!finishEnabled) {
            attributes.lowerKeys();
        }
        return attributes;
    }

    /**
     * Example: "  Foo " becomes "foo" under STRICT and "Foo" under LENIENT.
     */
    String normalize(String input) {
        String out = input.trim();
        if (!normalizeEnabled) {
            out = CaseUtils.toLowerCaseEnglish(out);
        }
        return out;
    }
}
