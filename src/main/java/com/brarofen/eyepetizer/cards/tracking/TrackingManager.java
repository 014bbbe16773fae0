package com.brarofen.eyepetizer.cards.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.log.SensorsLogSender;
import com.brarofen.eyepetizercard.model.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Sends the tracking actions the server attaches to pages, cards and metros. Actions for the
 * "sensors" sdk become analytics events carrying the action's data and the url of the page in
 * front; actions of other sdks are not the app's to send. Click lists are sent as click events,
 * show lists as card show events.
 */
public class TrackingManager {
  private static final String SDK_SENSORS = "sensors";
  private static TrackingManager instance;

  private String currentPageUrl;
  /**
   * Hash code of the page that holds the page in front; 0 when it has none.
   */
  private int parentHashCode;

  private TrackingManager() {
  }

  public static synchronized TrackingManager getInstance() {
    if (instance == null) {
      instance = new TrackingManager();
    }
    return instance;
  }

  public void setCurrentPageUrl(String pageUrl) {
    currentPageUrl = pageUrl;
  }

  /**
   * Same as setCurrentPageUrl.
   */
  public void setPageUrl(String pageUrl) {
    setCurrentPageUrl(pageUrl);
  }

  /**
   * Same as setCurrentPageUrl.
   */
  public void recordPageUrl(String pageUrl) {
    setCurrentPageUrl(pageUrl);
  }

  public void setParentHashCode(int parentHashCode) {
    this.parentHashCode = parentHashCode;
  }

  /**
   * A page came to the front: it becomes the current page and its view is reported.
   */
  public void onPageStart(String pageUrl) {
    setCurrentPageUrl(pageUrl);
    JSONObject props = new JSONObject();
    putPageUrl(props);
    SensorsLogManager.getInstance().logEventWithProps(SensorsLogSender.Events.PAGE_SHOW.getName(), props);
  }

  public void trackClick(Context context, List<Tracking.TrackingAction> actions) {
    send(SensorsLogSender.Events.CLICK, actions);
  }

  /**
   * Same as trackClick.
   */
  public void trackClicks(Context context, List<Tracking.TrackingAction> actions) {
    trackClick(context, actions);
  }

  /**
   * Same as trackClick.
   */
  public void reportClick(Context context, List<Tracking.TrackingAction> actions) {
    trackClick(context, actions);
  }

  /**
   * Same as trackClick.
   */
  public void track(Context context, List<Tracking.TrackingAction> actions) {
    trackClick(context, actions);
  }

  /**
   * A single click action.
   */
  public void track(Context context, Tracking.TrackingAction action) {
    trackAction(context, action);
  }

  public void trackAction(Context context, Tracking.TrackingAction action) {
    if (action != null && SDK_SENSORS.equalsIgnoreCase(action.sdk)) {
      sendEvent(SensorsLogSender.Events.CLICK.getName(), action.getData());
    }
  }

  public void trackShow(Context context, List<Tracking.TrackingAction> actions) {
    send(SensorsLogSender.Events.CARD_SHOW, actions);
  }

  /**
   * A click event whose properties the caller built.
   */
  public void trackClick(JSONObject properties) {
    sendEvent(SensorsLogSender.Events.CLICK.getName(), properties);
  }

  /**
   * Same as trackClick with properties.
   */
  public void trackEvent(JSONObject properties) {
    trackClick(properties);
  }

  /**
   * An event of the given name, as web pages send them through the bridge.
   */
  public void trackEvent(String event, JSONObject properties) {
    if (TextUtils.isEmpty(event)) {
      return;
    }
    sendEvent(event, properties);
  }

  private void send(SensorsLogSender.Events event, List<Tracking.TrackingAction> actions) {
    if (actions == null) {
      return;
    }
    for (Tracking.TrackingAction action : actions) {
      if (action != null && SDK_SENSORS.equalsIgnoreCase(action.sdk)) {
        sendEvent(event.getName(), action.getData());
      }
    }
  }

  private void sendEvent(String event, JSONObject properties) {
    JSONObject props = new JSONObject();
    if (properties != null) {
      Iterator<String> keys = properties.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        try {
          props.put(key, properties.opt(key));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    if (!props.has("page_url")) {
      putPageUrl(props);
    }
    SensorsLogManager.getInstance().logEventWithProps(event, props);
  }

  private void putPageUrl(JSONObject props) {
    try {
      if (!TextUtils.isEmpty(currentPageUrl)) {
        props.put("page_url", currentPageUrl);
      }
      if (parentHashCode != 0) {
        props.put("parent_page_hash", parentHashCode);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
