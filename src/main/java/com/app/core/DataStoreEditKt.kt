/*
 * Edits a Preferences DataStore in one atomic update: transform mutates a mutable copy of the
 * current data, and updateData stores and returns that copy.
 */
package com.app.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

public suspend fun DataStore<Preferences>.edit(
  transform: suspend (MutablePreferences) -> Unit,
): Preferences = updateData { it.toMutablePreferences().apply { transform(this) } }
