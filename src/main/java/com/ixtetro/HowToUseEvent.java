package com.ixtetro;

/** Asks the main screen to switch to the how-to-use (tutorial) tab. */
public final class HowToUseEvent {
}
