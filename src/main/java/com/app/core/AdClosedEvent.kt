package com.app.core

/**
 * Posted when a full-screen ad (splash or interstitial) has closed or failed to show.
 */
class AdClosedEvent
