/*
 * Previewer that creates a new parser instance for each URL it receives.
 */
package com.app.core;

public final class TaskFactory implements Previewer {
  @Override
  public YouJizzParser create(String url) {
    return new YouJizzParser(url);
  }
}
