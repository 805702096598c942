package com.app.core

/**
 * Posted when an ad unit has reached its daily click limit.
 */
class AdLimitReachedEvent(val adUnitId: String)
