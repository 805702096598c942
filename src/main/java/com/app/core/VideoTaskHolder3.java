/*
 * Holds one video task item, which must not be null; the constructor rejects null.
 */
package com.app.core;

public final class VideoTaskHolder3 {

  private final VideoTaskItem videoTaskItem;

  public VideoTaskHolder3(VideoTaskItem videoTaskItem) {
    Intrinsics.checkNotNullParameter(videoTaskItem, "videoTaskItem");
    this.videoTaskItem = videoTaskItem;
  }

}
