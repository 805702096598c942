/*
 * Sets a session's status, level, config and callback, and starts or closes it.
 */
package com.app.core;

public interface SessionController {
    void setStatus(int status);

    void setLevel(int level);

    void setConfig(ClientConfig config);

    void start();

    void setCallback(Callback callback);

    void close();
}
