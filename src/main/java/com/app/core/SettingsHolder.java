/*
 * Reports whether settings are loaded and exposes the o0000O0O settings object.
 */
package com.app.core;

import androidx.datastore.preferences.protobuf.o0000O0O;

public interface SettingsHolder { boolean isLoaded(); o0000O0O getSettings(); }
