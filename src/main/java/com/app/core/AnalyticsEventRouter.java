/*
 * Routes analytics messages to one of two receivers. onMessage pulls the event name and the params
 * bundle out of the incoming extras. dispatch picks the crash receiver when the params' "_o" entry
 * equals "clx", and the app receiver otherwise. Either receiver may be unset, and then the event
 * is dropped.
 */
package com.app.core;

import android.os.Bundle;

import java.util.Locale;

class AnalyticsEventRouter implements AnalyticsBridge.Listener {
    private EventReceiver appListener;
    private EventReceiver crashListener;

    private void dispatch(String str, Bundle bundle) {
        deliver("clx".equals(bundle.getString("_o")) ? this.crashListener : this.appListener, str, bundle);
    }

    @Override
    public void onMessage(int i, Bundle bundle) {
        Logger2.getLogger().verbose(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle));
        // Messages with no extras or no "name" entry are logged but never dispatched.
        if (bundle != null) {
            String string = bundle.getString("name");
            if (string != null) {
                Bundle bundle2 = bundle.getBundle("params");
                // A missing params bundle becomes an empty one, so dispatch can read "_o" without
                // a null check.
                if (bundle2 == null) {
                    bundle2 = new Bundle();
                }
                dispatch(string, bundle2);
            }
        }
    }

    private static void deliver(EventReceiver receiver, String str, Bundle bundle) {
        if (receiver != null) {
            receiver.onEvent(str, bundle);
        }
    }

    public void setAppListener(EventReceiver receiver) {
        this.appListener = receiver;
    }

    public void setCrashListener(EventReceiver receiver) {
        this.crashListener = receiver;
    }
}
