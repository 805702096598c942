package com.ixtetro

/**
 * Posted on the event bus when the player shows (true) or hides (false) its tinted system bars.
 */
class SystemBarEvent(val shown: Boolean)
