package com.app.core;

/**
 * A Task whose run method returns at once and does nothing.
 */
public class NoOpTask implements Task {
    @Override
    public void run() {
    }
}
