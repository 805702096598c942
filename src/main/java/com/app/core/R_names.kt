package com.app.core

/** DownloadingFragment's toolbar strings. */
object R_string {
    @JvmField val toolbarTitle = R.string.toolbar_title
    @JvmField val shareTitle = R.string.share_title
}

/** DownloadingFragment's toolbar menu. */
object R_menu {
    @JvmField val toolbarMenu = R.menu.toolbar_menu
}

/** The drawer toggle's descriptions. */
object DrawerStrings {
    @JvmField val drawerOpen = R.string.drawer_open
    @JvmField val drawerClose = R.string.drawer_close
}
