/*
 * Immutable value pairing a Platform with AndroidClientInfo, built only through its nested Builder
 * because the constructor is private. The Builder collects both fields through chained setters and
 * build() copies them into a new instance without checking them, so either may be null. equals and
 * hashCode treat null fields as values of their own and stay consistent with each other.
 */
package com.app.core;

final class ClientInfoValue extends ReportInfo {
  private final Platform clientType;
  private final AndroidClientInfo androidClientInfo;

  private ClientInfoValue(
          Platform clientType,
          AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public AndroidClientInfo getAppData() {
    return androidClientInfo;
  }

  @Override
  public Platform getPlatform() {
    return clientType;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
            + "clientType="
            + clientType
            + ", "
            + "androidClientInfo="
            + androidClientInfo
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ReportInfo, not just this class, and compares through its getters, so another
    // ReportInfo implementation with equal values counts as equal.
    if (o instanceof ReportInfo) {
      ReportInfo that = (ReportInfo) o;
      return (this.clientType == null
              ? that.getPlatform() == null
              : this.clientType.equals(that.getPlatform()))
              && (this.androidClientInfo == null
              ? that.getAppData() == null
              : this.androidClientInfo.equals(that.getAppData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Standard multiply-then-XOR mix: with both fields null the result is 1000003 squared, wrapped
    // to int overflow, since each null adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (clientType == null) ? 0 : clientType.hashCode();
    h$ *= 1000003;
    h$ ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
    return h$;
  }

  static final class Builder extends ReportInfo.Builder {
    private Platform clientType;
    private AndroidClientInfo androidClientInfo;

    @Override
    public ReportInfo.Builder setPlatform(Platform clientType) {
      this.clientType = clientType;
      return this;
    }

    @Override
    public ReportInfo.Builder setAppData(AndroidClientInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
      return this;
    }

    /**
     * Neither field is required here, so calling build() with no setters gives an instance whose
     * getters both return null.
     */
    @Override
    public ReportInfo build() {

      return new ClientInfoValue(
              clientType,
              androidClientInfo);
    }
  }
}
