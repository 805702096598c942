package com.app.core;

import java.util.Map;
import java.util.Objects;

public abstract class BaseAdLoader<T> implements AdController<T> {
  private final String adId;
  private final String[] adIds;
  private final Map<String, T> adViews;

  public BaseAdLoader(String adId, String[] adIds, Map<String, T> adViews) {
    this.adId = adId;
    this.adIds = adIds;
    this.adViews = adViews;
  }

  abstract protected Map<String, T> getAdViews();

  abstract protected String getAdId();

  abstract protected String[] getAdIds();

  @Override
  public void loadAd() {
    // A null slot is what resetAndLoadAdIfCan treats as empty.
    if (AdConfig.config.isClearOnLoad()) getAdViews().put(getAdId(), null);
    refreshMatching(getAdIds(), getAdId());
  }

  @Override
  public void resetAndLoadAdIfCan(boolean mandatory) {
    // && binds first: mandatory always passes; otherwise the slot must be empty and the ad loaded.
    if (mandatory || getAdViews().get(getAdId()) == null && this.isLoaded()) {
      // Never while the ad is showing, even when mandatory.
      if (!this.isShowing()) {
        this.destroy();
      }
    }
  }

  public void reload() {
    if (AdConfig.config.isClearOnReload()) getAdViews().put(getAdId(), null);
    refreshMatching(getAdIds(), getAdId());
  }

  /**
   * Calls {@link #resetAndLoadAdIfCan(boolean)} once for each id of {@code adIds}, mandatory
   * only for the id equal to {@code adId}; without a group it is called once as mandatory.
   *
   * @param adIds the group of ids, or null
   * @param adId  the id of the loader from which the request was made
   */
  public void refreshMatching(String[] adIds, String adId) {
    if (adIds == null) resetAndLoadAdIfCan(true);
    else for (String id : adIds) {
      // Group {a, b, c} refreshed from b gives false, true, false.
      resetAndLoadAdIfCan(Objects.equals(adId, id));
    }
  }
}
