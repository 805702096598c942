/*
 * Turns broadcasts into a stream: each broadcast whose action equals the configured action is
 * passed to the subscriber's onNext. Every subscription registers its own receiver with the
 * application, filtered on that action. The observer then gets a ReceiverDisposable that holds the
 * application and that receiver. The code only emits onNext, never a completion or error signal.
 */
package com.app.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 一个可观察量，用于订阅特定动作的广播。
 *
 * @param action    需要订阅的动作。
 * @param application 应用程序实例，用于注册广播接收器。
 */
public final class ActionBroadcastObservable extends Observable<Intent> {

    private final String action;
    private final Application application;

    public ActionBroadcastObservable(String action, Application application) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(application, "application");
        this.action = action;
        this.application = application;
    }

    @Override
    protected void subscribeActual(Observer<? super Intent> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");

        // A new receiver is built for each subscription, so every observer is tied to its own
        // registration.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");

                // Compares the action again before emitting, so an intent with a different action
                // is dropped instead of forwarded.
                if (Intrinsics.areEqual(intent.getAction(), action)) {
                    observer.onNext(intent);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        application.registerReceiver(receiver, filter);

        observer.onSubscribe(new ReceiverDisposable(application, receiver));
    }

}
