// Stand-in for the third-party analytics SDK that FBMainActivity starts with an app id, key and
// channel: nothing is started and nothing is sent.
package com.app.core;

public final class AnalyticsInitializer {
    private AnalyticsInitializer() {
    }

    public static void init(String appId, String appKey, String channel) {
    }
}
