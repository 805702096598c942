/*
 * Backs a string property with one SharedPreferences key. Reading returns the stored string, or
 * the default when the key is absent. Writing stores the new value under the same key. All
 * constructor and accessor arguments are checked as non-null, so passing null throws at once
 * instead of reaching the preferences.
 */
package com.app.core;

import android.content.SharedPreferences;

final class StringPreferenceDelegate implements PropertyDelegate<Object,String> {
    private final String name;
    private final String defaultValue;
    private final SharedPreferences preferences;
        
    public StringPreferenceDelegate(String name,
                                         String defaultValue,
                                         SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.name = name;
        this.defaultValue = defaultValue;
        this.preferences = preferences;
    }

    @Override
    public String getValue(Object thisRef, PropertyInfo<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // getString returns defaultValue only when the key is absent; the null check that follows
        // makes the getter throw rather than return null.
        String string = preferences.getString(name, defaultValue);
        Intrinsics.checkNotNull(string);
        return string;
    }

    @Override
    public void setValue(Object thisRef, PropertyInfo<?> property, String value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getValue sees the new value even before that write completes.
        preferences.edit().putString(name, value).apply();
    }
}
