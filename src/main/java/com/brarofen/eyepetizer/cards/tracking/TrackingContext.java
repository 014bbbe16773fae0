package com.brarofen.eyepetizer.cards.tracking;

/**
 * A page that reports its own page views: whether it tracks at all, whether a parent page tracks
 * for it, and the parameters that go with its page url.
 */
public interface TrackingContext {
  boolean needTracking();

  /**
   * True when the page's views are reported by the page that holds it.
   */
  boolean stickTracking();

  String pageParams();
}
