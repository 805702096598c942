package com.app.core

/** URLs of resources that are listed but cannot be chosen for download; none unless set. */
object ExcludedIds {
    var ids: Set<String>? = null
}
