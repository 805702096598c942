package com.app.core;

/**
 * Receives delivery status updates.
 */
public interface DeliveryCallback extends DataFetcher2 {
  /**
   * Called when the delivery has completed.
   *
   * @param key       the resulting status information.
   * @param status    the processing status.
   * @param throwable additional details.
   */
  void onResult(ErrorInfo key, DeliveryStatus status, ErrorDetails throwable);

  /**
   * Called with additional details.
   *
   * @param error the details received.
   */
  void onError(ErrorDetails error);

  /**
   * The declaration order fixes ordinal() and compareTo, so reordering changes any stored or
   * compared ordinals.
   */
  enum DeliveryStatus {
    PROCESSED,

    REFUSED,

    DROPPED,

    MISCARRIED;
  }
}
