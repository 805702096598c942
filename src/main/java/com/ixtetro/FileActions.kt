package com.ixtetro

/** The older (ixtetro) code's name for the downloads row's file actions. */
typealias FileActions = com.app.core.FileActions
