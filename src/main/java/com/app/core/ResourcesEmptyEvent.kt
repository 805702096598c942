package com.app.core

/** Posted when the last detected resource of a page was taken for download. */
class ResourcesEmptyEvent
