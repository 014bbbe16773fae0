package com.brarofen.eyepetizer.cards.tracking;

/**
 * Detailed click tracking for screens outside the card pages; the events go through ClickTracker.
 */
public final class TrackingHelper {

  private TrackingHelper() {
  }

  public static void trackClick(String clickName, String clickAction, String clickElement, String elementType,
      String elementContent, String elementId, String resourceId, String resourceType, String title) {
    ClickTracker.trackClick(clickName, clickAction, clickElement, elementType, elementContent, elementId,
        resourceId, resourceType, title);
  }

  /**
   * As trackClick, with a status; -1 leaves the status out.
   */
  public static void trackClickWithStatus(String clickName, String clickAction, String clickElement,
      String elementType, String elementContent, String elementId, String resourceId, String resourceType,
      String title, int status) {
    ClickTracker.trackClickWithStatus(clickName, clickAction, clickElement, elementType, elementContent,
        elementId, resourceId, resourceType, title, status);
  }
}
