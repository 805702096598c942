package com.app.core

/** The running application, kept by AppContextHolder. */
typealias AppContext = AppContextHolder
