package com.app.core

/** The list binders' other names: each is a TypeBinder of MultiTypeAdapter. */
typealias ItemBinder<T, VH> = TypeBinder<T, VH>
typealias SimpleListAdapter<T, VH> = TypeBinder<T, VH>
typealias BaseListAdapter<T, VH> = TypeBinder<T, VH>
