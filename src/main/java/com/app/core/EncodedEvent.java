/*
 * Describes an event bound to a backend name, a priority, an encoding and a transformer that turns
 * the event payload into bytes. Instances come from the builder returned by builder().
 */
package com.app.core;

abstract class EncodedEvent {

  public abstract Encoding getEncoding();

  public byte[] encodePayload() {
    // The raw cast is needed because the wildcard type of the transformer cannot accept the
    // payload directly.
    return (byte[]) ((Transformer2) getTransformer()).apply(getEvent().getPayload());
  }

  abstract Event<?> getEvent();

  abstract Transformer2<?, byte[]> getTransformer();

  public abstract String getBackendName();

  public abstract Priority getPriority();

  /** Builder of {@link EncodedEvent} instances. */
  public abstract static class Builder {

    abstract Builder setEvent(Event<?> event);

    abstract Builder setTransformer(Transformer2<?, byte[]> transformer);

    public abstract Builder setBackendName(String backendName);

    abstract Builder setEncoding(Encoding encoding);

    public abstract Builder setPriority(Priority priority);

    public abstract EncodedEvent build();
  }

  public static Builder builder() {
    return new EncodedEventImpl.DefaultBuilder();
  }
}
