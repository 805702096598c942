package com.app.core

/** The rows' "more" menus: appcompat's PopupMenu anchored at the row's button or thumbnail. */
typealias AnchoredPopupMenu = androidx.appcompat.widget.PopupMenu
typealias ItemPopupMenu = androidx.appcompat.widget.PopupMenu
