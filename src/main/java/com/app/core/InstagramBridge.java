package com.app.core;

/** The Instagram page's script bridge; DetectedResourcesSheet sets it receiving when it closes. */
public interface InstagramBridge {
    void setReceiving(boolean receiving);
}
