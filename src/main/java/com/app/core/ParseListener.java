package com.app.core;

/**
 * Told the new state of the parse session it belongs to (ParsingEntity.requestLoad).
 */
public interface ParseListener {
    int getSessionId();

    void onLoaded(int state);
}
