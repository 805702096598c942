package com.app.core;

/**
 * Posted when a sign-in finished; type 1 is the Instagram login.
 */
public final class LoginEvent {
    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
