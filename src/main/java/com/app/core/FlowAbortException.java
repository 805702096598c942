/*
 * Cancellation that signals a flow collector needs no more elements, and carries the collector it
 * came from.
 */
package com.app.core;

import kotlinx.coroutines.flow.FlowCollector;
import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
  /**
   * Transient, so the collector is left out if the exception is serialized.
   */
  public final transient FlowCollector<?> flow;

  public FlowAbortException(FlowCollector<?> flow) {
    super("Flow was aborted, no more elements needed");
    this.flow = flow;
  }

  @Override
  public Throwable fillInStackTrace() {
    // Skips capturing the stack trace
    this.setStackTrace(new StackTraceElement[0]);
    return this;
  }
}
