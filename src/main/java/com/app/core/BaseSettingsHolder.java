/*
 * Adds nothing to HolderBase; its constructor only delegates to super().
 */
package com.app.core;

class BaseSettingsHolder extends HolderBase {
    BaseSettingsHolder() {
        super();
    }
}
