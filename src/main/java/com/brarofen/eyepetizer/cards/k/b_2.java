package com.brarofen.eyepetizer.cards.k;

import android.content.Context;

import com.brarofen.eyepetizer.cards.model.Tracking;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.log.SensorsLogSender;

import java.util.List;

/**
 * Sends the tracking actions of the card list models: actions for the "sensors" sdk become
 * analytics events with the action's data, click actions as click events and show actions as card
 * show events. Actions of other sdks are not the app's to send.
 */
public class b_2 {
  private static final String SDK_SENSORS = "sensors";
  private static b_2 instance;

  private b_2() {
  }

  public static synchronized b_2 c() {
    if (instance == null) {
      instance = new b_2();
    }
    return instance;
  }

  /**
   * Click actions.
   */
  public void b(Context context, List<Tracking.TrackingAction> actions) {
    if (actions != null) {
      for (Tracking.TrackingAction action : actions) {
        a(context, action);
      }
    }
  }

  /**
   * Show actions.
   */
  public void e(Context context, List<Tracking.TrackingAction> actions) {
    if (actions != null) {
      for (Tracking.TrackingAction action : actions) {
        d(context, action);
      }
    }
  }

  /**
   * One click action.
   */
  public void a(Context context, Tracking.TrackingAction action) {
    send(SensorsLogSender.Events.CLICK, action);
  }

  /**
   * One show action.
   */
  public void d(Context context, Tracking.TrackingAction action) {
    send(SensorsLogSender.Events.CARD_SHOW, action);
  }

  private void send(SensorsLogSender.Events event, Tracking.TrackingAction action) {
    if (action != null && SDK_SENSORS.equalsIgnoreCase(action.sdk)) {
      SensorsLogManager.getInstance().logEventWithProps(event.getName(), action.getData());
    }
  }
}
