package com.app.core;

/**
 * A {@link ClientTransport} whose {@link #newStream} streams are built from the error status
 * and listener factory passed to its constructor.
 */
class FailingClientTransport implements ClientTransport {
  final ErrorInfo status;
  private final DeliveryCallback.DeliveryStatus listenerFactory;

  FailingClientTransport(ErrorInfo status, DeliveryCallback.DeliveryStatus factory) {
    // An OK status is rejected, so every stream this transport creates reports a failure.
    Preconditions3.checkArgument(!status.isOk(), "error must not be OK");
    this.status = status;
    this.listenerFactory = factory;
  }

  @Override
  public VideoTaskView newStream(MethodDescriptor<?, ?> method, ErrorDetails headers,
                                CallOptions callOptions, ClientStreamTracer[] tracers) {
    // Only the status, listenerFactory and tracers reach the stream; method, headers and
    // callOptions do not affect it.
    return new FailedOperation(status, listenerFactory, tracers);
  }

  /**
   * Always throws; this transport has no TransportInfo to give.
   */
  @Override
  public TransportInfo OooO0oo() {
    throw new UnsupportedOperationException("Not a real transport");
  }
}
