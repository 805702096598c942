/*
 * Keeps ad objects and their loaders keyed by ad unit id, and limits each id by a configured
 * count. preload and loadAds send each id through dispatchLoad, which posts the work to the main
 * looper or runs it in place, depending on a flag read at construction. loadAd then skips capped
 * ids, gets a loader from the subclass's createLoader and records it. getAd and getFirstAd return
 * a cached ad only when its loader reports it can show, and then ask that loader to load again.
 * Otherwise the loaders are reset through discardAd or discardAds.
 */
package com.app.core;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AdCache<Ad, AdLoader extends AdController<Ad>> {
  private final Map<String, Ad> adViews = Collections.synchronizedMap(new LinkedHashMap<>());
  private final Map<String, AdLoader> adLoaders = Collections.synchronizedMap(new LinkedHashMap<>());

  /**
   * Read once per instance, so later config changes don't move loads onto or off the main thread.
   */
  private final boolean mainThread = AdConfig.config.isMainThreadLoad();

  /**
   * Starts loading every ad unit id of each group; each loader is given the whole group
   * it belongs to.
   *
   * @param adIds A group of ad unit ids
   */
  public void preload(String[]... adIds) {
    for (final String[] group : adIds) {
      for (String adId : group) {
        dispatchLoad(adId, group, adViews);
      }
    }
  }

  private void dispatchLoad(String adId, @Nullable String[] adIds, Map<String, Ad> adViews) {
    if (mainThread) {
      MainThread.instance.getMainLooperHandler().post(() -> loadOnMainThread(adId, adIds, adViews));
    } else {
      loadAd(adId, adIds, adViews);
    }
  }

  private void loadOnMainThread(String adId, @Nullable String[] adIds, Map<String, Ad> adViews) {
    loadAd(adId, adIds, adViews);
  }

  private void loadAd(String adId, @Nullable String[] adIds, Map<String, Ad> adViews) {
    // Ids whose count has reached the configured maximum get no loader; for example, with a
    // maximum of 3, a count of 3 returns here.
    if (AdCounter.getCount(adId) >= AdConfig.config.getMaxAds()) {
      return;
    }
    AdLoader loader = createLoader(adId, adIds, adViews);
    adLoaders.put(adId, loader);
    loader.destroy();
  }

  protected abstract AdLoader createLoader(String adId, @Nullable String[] adIds, Map<String, Ad> adViews);

  public Ad getAd(String adId) {
    if (AdCounter.getCount(adId) >= AdConfig.config.getMaxAds()) {
      return null;
    }
    Ad ad = adViews.get(adId);
    if (ad != null && adLoaders.get(adId).canShow()) {
      adLoaders.get(adId).loadAd();
      return ad;
    }
    discardAd(adId);
    return null;
  }

  public @Nullable Ad getFirstAd(String[] adIds) {
    for (String adId : adIds) {
      // The first capped id ends the search with null, before later ids are tried and without
      // discarding any loader.
      if (AdCounter.getCount(adId) >= AdConfig.config.getMaxAds()) {
        return null;
      }
      Ad ad = adViews.get(adId);
      if (ad != null && adLoaders.get(adId).canShow()) {
        adLoaders.get(adId).loadAd();
        return ad;
      }
    }
    // Reached only when no id had a showable ad, so the loader of every id in the group is reset.
    discardAds(adIds);
    return null;
  }

  public void loadAds(String... adIds) {
    for (final String adId : adIds) {
      dispatchLoad(adId, null, adViews);
    }
  }

  public void discardAd(String adId) {
    AdLoader adLoader = adLoaders.get(adId);
    if (adLoader != null) {
      // Uses the interface's default argument
      AdController.DefaultImpls.resetAndLoadAdIfCan$default(adLoader, false, 1, null);
    }
  }

  public void discardAds(String[] adIds) {
    for (String adId : adIds) {
      AdLoader adLoader = adLoaders.get(adId);
      if (adLoader != null) {
        AdController.DefaultImpls.resetAndLoadAdIfCan$default(adLoader, false, 1, null);
      }
    }
  }

  protected final Map<String, Ad> getAdViews() {
    return adViews;
  }

  protected final Map<String, AdLoader> getAdLoaders() {
    return adLoaders;
  }
}
