/*
 * Callback receiving a raw list together with a lifecycle listener.
 */
package com.app.core;

import java.util.List;

public interface ListCallback {


    void onResult(
            List accounts,
            LifecycleListener lifecycleListener
    );

}
