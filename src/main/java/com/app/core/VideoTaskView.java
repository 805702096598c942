/*
 * Describes a response-stream view of a video task. Its setters cover title, status, source,
 * progress, quality, cover, metadata, selection and format, and it can clear an error.
 */
package com.app.core;

public interface VideoTaskView extends ResponseStream {

  void setTitle(String title);

  Attributes2 getAttributes();

  void setStatus(int status);

  void setSource(SourceInfo sourceInfo);

  void setProgress(int progress);

  void setQuality(DeliveryCallback deliveryCallback);

  void setCover(ErrorInfo coverFuture);

  void clearError();

  void setMetadata(MediaMetadata mediaMetadata);

  void setSelected(boolean isSelected);

  void setFormat(KeyValueBuilder keyValueBuilder);
}
