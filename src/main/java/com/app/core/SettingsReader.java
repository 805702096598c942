package com.app.core;

/**
 * Reads settings.
 */
public interface SettingsReader {
    /**
     * @param setting A specific {@link Setting}
     * @return whether this reader accepts the given {@link Setting}.
     */
    boolean accepts(Setting setting);

    /**
     * The setting is looked up by a String name here, while accepts takes a Setting.
     */
    int getInt(String setting, int maxLimit);
}
