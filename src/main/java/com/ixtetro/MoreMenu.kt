package com.ixtetro

/** The older (ixtetro) rows' "more" menu: appcompat's PopupMenu. */
typealias MoreMenu = androidx.appcompat.widget.PopupMenu
