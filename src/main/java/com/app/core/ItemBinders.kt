package com.app.core

/** The list binders' other names: each is a TypeBinder of MultiTypeAdapter. */
typealias ItemBinder<T, VH> = TypeBinder<T, VH>
typealias SimpleListAdapter<T, VH> = TypeBinder<T, VH>
typealias BaseListAdapter<T, VH> = TypeBinder<T, VH>

/** MainFragment's and DownloadingFragment's name for the M3U8 row binder. */
typealias M3u8MediaBinder = M3U8MediaViewBinder
