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
public class TrackingActionSender {
  private static final String SDK_SENSORS = "sensors";
  private static TrackingActionSender instance;

  private TrackingActionSender() {
  }

  public static synchronized TrackingActionSender getInstance() {
    if (instance == null) {
      instance = new TrackingActionSender();
    }
    return instance;
  }

  /**
   * Click actions.
   */
  public void sendClickActions(Context context, List<Tracking.TrackingAction> actions) {
    if (actions != null) {
      for (Tracking.TrackingAction action : actions) {
        sendClickAction(context, action);
      }
    }
  }

  /**
   * Show actions.
   */
  public void sendShowActions(Context context, List<Tracking.TrackingAction> actions) {
    if (actions != null) {
      for (Tracking.TrackingAction action : actions) {
        sendShowAction(context, action);
      }
    }
  }

  /**
   * One click action.
   */
  public void sendClickAction(Context context, Tracking.TrackingAction action) {
    send(SensorsLogSender.Events.CLICK, action);
  }

  /**
   * One show action.
   */
  public void sendShowAction(Context context, Tracking.TrackingAction action) {
    send(SensorsLogSender.Events.CARD_SHOW, action);
  }

  private void send(SensorsLogSender.Events event, Tracking.TrackingAction action) {
    if (action != null && SDK_SENSORS.equalsIgnoreCase(action.sdk)) {
      SensorsLogManager.getInstance().logEventWithProps(event.getName(), action.getData());
    }
  }
}
