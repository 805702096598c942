package com.app.core;

import android.view.Surface;

/**
 * Base class for a general video player
 */
public abstract class VideoPlayer2 {

  /**
   * Public and not assigned by this class, so callers or subclasses must set it before use.
   */
  public UrlSelector renderer;

  /** Set a video surface for the player */
  public abstract void setSurface(Surface surface);

  /** Play the video */
  public abstract void start();

  /** Pause the video */
  public abstract void pause();

  /** Stop the video */
  public abstract void stop();

  /** Seek the video to a position */
  public abstract void seekTo(long timeMs);

  /** Get the current video position */
  public abstract long getCurrentPosition();

  /** Get the video duration */
  public abstract long getDuration();

  /** Release the player */
  public abstract void release();
}
