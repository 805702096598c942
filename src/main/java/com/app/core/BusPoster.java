package com.app.core;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's short way to the default EventBus: subscribers register here and events posted here
 * reach their @Subscribe methods on the thread mode each method names.
 */
public final class BusPoster {

    private BusPoster() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
