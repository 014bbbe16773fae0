/*
 * Hands out one shared helper per DataType, creating it on the first request and returning the
 * same instance on every later call. FEED and CATEGORY wrap their fetcher in a PagedFetcherHelper,
 * and the other four use a plain FetcherHelper. All six are kept in static fields guarded by the
 * class lock, so any state a helper holds is shared by every caller that asks for the same type.
 */
package com.brarofen.eyepetizer.display.fetcher;

import core.AutoCacheFetcher;
import core.FetcherHelper;
import core.CategoryFetcher;
import core.FavoritesFetcher;
import core.DataHelper;
import core.CachedFetcher;
import core.PagedFetcherHelper;
import core.SingleFetcher;
import core.FeedFetcher;

public class FetcherHelperFactory {

  public static enum DataType {
    FEED,
    CATEGORY,
    FAVORITES,
    CACHED,
    AUTO_CACHE,
    SINGLE
  }

  private static FetcherHelper feedHelper;
  private static FetcherHelper categoryHelper;
  private static FetcherHelper favoritesHelper;
  private static FetcherHelper cachedHelper;
  private static FetcherHelper autoCacheHelper;
  private static FetcherHelper singleHelper;

  // Lazily creates one shared helper per data type.
  public synchronized static DataHelper getFetcher(DataType type) {
    switch (type) {
      case FEED:
        if (feedHelper == null) {
          feedHelper = new PagedFetcherHelper<>(new FeedFetcher());
        }
        return feedHelper;
      case CATEGORY:
        if (categoryHelper == null) {
          categoryHelper = new PagedFetcherHelper<>(new CategoryFetcher());
        }
        return categoryHelper;
      case FAVORITES:
        if (favoritesHelper == null) {
          favoritesHelper = new FetcherHelper<>(new FavoritesFetcher());
        }
        return favoritesHelper;
      case CACHED:
        if (cachedHelper == null) {
          cachedHelper = new FetcherHelper<>(new CachedFetcher());
        }
        return cachedHelper;
      case AUTO_CACHE:
        if (autoCacheHelper == null) {
          autoCacheHelper = new FetcherHelper<>(new AutoCacheFetcher());
        }
        return autoCacheHelper;
      case SINGLE:
        if (singleHelper == null) {
          singleHelper = new FetcherHelper<>(new SingleFetcher());
        }
        return singleHelper;
      default:
        return null;
    }
  }

}
