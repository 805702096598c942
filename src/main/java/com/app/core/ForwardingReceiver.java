/*
 * Android BroadcastReceiver that forwards each onReceive call to the BroadcastHandler given at
 * construction, passing the context and intent unchanged.
 */
package com.app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForwardingReceiver extends BroadcastReceiver {
  final BroadcastHandler delegate;

  ForwardingReceiver(BroadcastHandler delegate,
                     ReceiverToken token) {
    this.delegate = delegate;

  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    delegate.onBroadcast(context, intent);
  }
}
