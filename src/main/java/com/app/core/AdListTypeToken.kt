/*
 * Captures the generic List<DrawerAdBean> type so Gson can deserialize ad lists.
 */
package com.app.core

import com.google.gson.reflect.TypeToken

internal class AdListTypeToken : TypeToken<List<DrawerAdBean>>()
