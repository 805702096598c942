package com.ixtetro

/** The older (ixtetro) name of the list's row binder: com.app.core.TypeBinder. */
typealias ItemViewBinder<T, VH> = com.app.core.TypeBinder<T, VH>
