/*
 * A task that, while holding the client's lock, decrements the shared active-call counter and
 * returns early while other calls still hold the connection. Otherwise it releases the service
 * binding if a service is set, and in both of those cases it then calls handleUnbound.
 */
package com.app.core;

/**
 * Unbinds from the service once no other calls are using the connection.
 */
final class ConnectionUnbinder extends BackgroundTask {

    final BoundServiceClient connection;

    ConnectionUnbinder(BoundServiceClient connection) {
        this.connection = connection;
    }

    @Override
    public final void unbind() {
        synchronized (BoundServiceClient.getLock(connection)) {
            // A counter already at zero skips the decrement, so it never goes negative. For
            // example, 2 becomes 1 and the method returns early, while 1 becomes 0 and falls
            // through to unbinding.
            if (BoundServiceClient.getActiveCallCount(connection).get() > 0) {
                int localCounter = BoundServiceClient.getActiveCallCount(connection).decrementAndGet();
                if (localCounter > 0) {
                    BoundServiceClient.getLogger(connection).info("Leaving the connection open for other ongoing calls.");
                    return;
                }
            }
            if (BoundServiceClient.getService(connection) != null) {
                BoundServiceClient.getLogger(connection).info("Unbind from service.");
                BoundServiceClient.getContext(connection).unbindService(BoundServiceClient.getServiceConnection(connection));
                // Clearing the bound flag and both references lets later checks see the client as
                // unbound.
                BoundServiceClient.setBound(connection, false);
                BoundServiceClient.setService(connection, null);
                BoundServiceClient.setServiceConnection(connection, null);
            }
            BoundServiceClient.handleUnbound(connection);
        }
    }
}
