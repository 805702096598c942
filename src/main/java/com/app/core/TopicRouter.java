/*
 * Implements TopicManager by forwarding topics, listener registration and scheduling to a manager
 * fetched from one of two providers, picked afresh on every call.
 */
package com.app.core;

import com.google.android.gms.tasks.Task;

import java.util.Set;

final class TopicRouter implements TopicManager {
  private final Provider2 defaultProvider;
  private final Provider2 legacyProvider;
  private final Provider2 flagSource;

  /**
   * A non-null flagSource value selects the legacy provider, anything else the default one.
   * Nothing is cached, so a flag change redirects the very next call, including removeListener.
   */
  private final TopicManager getDelegate() {
    return this.flagSource.get() != null ? (TopicManager) legacyProvider.get()
        : (TopicManager) this.defaultProvider.get();
  }

  TopicRouter(Provider2 defaultProvider, Provider2 legacyProvider, Provider2 flagSource) {
    this.defaultProvider = defaultProvider;
    this.legacyProvider = legacyProvider;
    this.flagSource = flagSource;
  }

  @Override
  public final Set<String> getTopics() {
    return getDelegate().getTopics();
  }

  @Override
  public final void addListener(TopicListener listener) {
    getDelegate().addListener(listener);
  }

  @Override
  public final void removeListener(TopicListener listener) {
    getDelegate().removeListener(listener);
  }

  @Override
  public final Task<Integer> schedule(TopicRequest request) {
    return getDelegate().schedule(request);
  }
}
