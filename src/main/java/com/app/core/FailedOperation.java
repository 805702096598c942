/*
 * Operation that never does work and only delivers a fixed error. Running it reports the error to
 * every handler, then passes it to the callback with the stored delivery status. The object can be
 * executed once.
 */
package com.app.core;

/** An Operation which holds a permanent error and immediately fails. */
public final class FailedOperation extends Operation {
  private final ErrorInfo status;
  private final DeliveryCallback.DeliveryStatus eventType;
  private final Reporter[] handlers;
  /**
   * Set on the first execute so a second run fails its state check instead of reporting twice.
   */
  private boolean started;

  /**
   * Uses PROCESSED as the delivery status when none is given.
   */
  public FailedOperation(ErrorInfo status, Reporter[] handlers) {
    this(status, DeliveryCallback.DeliveryStatus.PROCESSED, handlers);
  }

  public FailedOperation(
      ErrorInfo status,
      DeliveryCallback.DeliveryStatus eventType,
      Reporter[] handlers) {
    // An OK status is rejected here, so the object always carries a real error.
    Preconditions.checkArgument(!status.isOk(), "error must not be OK");
    this.status = status;
    this.eventType = eventType;
    this.handlers = handlers;
  }
  @Override
  public void writeTo(KeyValueBuilder output) {
    output.addPair("error", status).addPair("progress", eventType);
  }

  @Override
  public void execute(DeliveryCallback callback) {
    Preconditions.checkState(!started, "already started");
    started = true;
    // Handlers are told in array order, all before the callback runs.
    for (Reporter handler : handlers) {
      handler.report(status);
    }
    callback.onResult(status, eventType, new ErrorDetails());
  }
}
