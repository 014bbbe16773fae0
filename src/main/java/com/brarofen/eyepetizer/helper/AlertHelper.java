/*
 * Keeps per-view badge state (counts and show/hide flags) and broadcasts each change as an
 * AlertBean on a serialized publish subject that callers filter through observe(). The first
 * subscription starts a main-thread poll that fetches the notification endpoint every
 * CHECK_INTERVAL while anyone is subscribed. Each response publishes the reply count and schedules
 * follow-up runnables. Clear times and counts are cached in the maps and mirrored in AppPrefs, so
 * they survive a restart.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PushBadgeManager;
import com.brarofen.eyepetizer.mvp.model.AlertRequestModel;
import com.brarofen.eyepetizer.request.ClassRequestSource;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class AlertHelper {

  /**
   * Event for one ViewType that carries either a count or a show flag. The flag constructor leaves
   * alertNum at -1, and the count constructor leaves showAlert false. Because the class is an
   * inner class, every bean is tied to the helper instance.
   */
  public class AlertBean {

    private final ViewType type;
    private boolean showAlert;
    private int alertNum = -1;

    public AlertBean(ViewType type, int alertNum) {
      this.type = type;
      this.alertNum = alertNum;
    }

    public AlertBean(ViewType type, boolean showAlert) {
      this.type = type;
      this.showAlert = showAlert;
    }

    public int getAlertNum() {
      return alertNum;
    }

    public ViewType getType() {
      return type;
    }

    public boolean isShowAlert() {
      return showAlert;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof AlertBean)) {
        return false;
      }
      AlertBean other = (AlertBean) o;
      if (showAlert != other.showAlert) {
        return false;
      }
      if (alertNum != other.alertNum) {
        return false;
      }
      return type == null ? other.type == null : type.equals(other.type);
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the same three fields that equals compares, so equal beans always hash equally.
      result = result * 59 + (showAlert ? 79 : 97);
      result = result * 59 + alertNum;
      result = result * 59 + (type == null ? 43 : type.hashCode());
      return result;
    }

    @Override
    public String toString() {
      return "AlertHelper.AlertBean(type=" + type + ", showAlert=" + showAlert + ", alertNum=" + alertNum + ")";
    }
  }

  private enum RequestType {
    MESSAGE,
    FOLLOW
  }

  public enum ViewType {
    MAIN_MENU_MESSAGE,
    MAIN_MENU_FOLLOW,
    HOME_TAB_FOLLOW,
    HOME_TAB_MAIN_MENU,
    MAIN_MENU_TAB_REPLY
  }

  /**
   * Set once by the synchronized getInstance and never replaced.
   */
  private static volatile AlertHelper instance;

  /**
   * Lazily filled from prefs by getClearTime, and overwritten by clearAlert with the current time.
   */
  private HashMap<ViewType, Long> clearTimes = new HashMap<>();//清除时间
  private HashMap<RequestType, Long> requestTimes = new HashMap<>();//请求时间
  /**
   * In-memory copy of the last count published per view, read before prefs by getAlertNum.
   */
  private HashMap<ViewType, Integer> alertNums = new HashMap<>();

  /**
   * Runs as doOnSubscribe, before the new subscriber reaches the subject, so the first observer
   * after an idle period sees no observers and restarts the poll.
   */
  private Action0 idleAction = new Action0() {
    @Override
    public void call() {
      if (!subject.hasObservers()) {
        restartPolling();
      }
    }
  };

  public static synchronized AlertHelper getInstance() {
    if (instance == null) {
      instance = new AlertHelper();
    }
    return instance;
  }

  private AlertHelper() {
  }

  /**
   * On a cache miss, reads "clear_alert_time_<NAME>" with default 0 and stores it, so later calls
   * skip prefs. A view never cleared therefore has clear time 0.
   */
  private long getClearTime(ViewType type) {
    Long time = clearTimes.get(type);
    if (time == null) {
      time = AppPrefs.getLong("clear_alert_time_" + type.name(), 0);
      clearTimes.put(type, time);
    }
    return time;
  }

  private long getRequestTime(RequestType requestType) {
    Long time = requestTimes.get(requestType);
    // Falls back to 0, so with a clear time of 0, shouldShowAlert compares 0 < 0 and returns
    // false.
    return time == null ? 0 : time;
  }

  /**
   * Records the count in memory and prefs, emits it at once to subject observers, and 800 ms later
   * posts the same bean to RxBus as event 103.
   */
  private void publishAlert(ViewType type, int alertNum) {
    alertNums.put(type, alertNum);
    AppPrefs.putInt("alert_num_" + type.name(), alertNum);
    final AlertBean bean = new AlertBean(type, alertNum);
    subject.onNext(bean);
    ManagerUtils.postToExecutorDelayed(new Runnable() {
      @Override
      public void run() {
        RxBus.getInstance().post(new RxEvent(103, bean));
      }
    }, 800);
  }

  /**
   * Stamps only the given type but re-emits a flag bean for every ViewType, because other views
   * derive from it. For example, MAIN_MENU_TAB_REPLY follows MAIN_MENU_MESSAGE's clear time.
   */
  public void clearAlert(ViewType type) {
    long clearTime = System.currentTimeMillis();
    clearTimes.put(type, clearTime);
    AppPrefs.putLong("clear_alert_time_" + type.name(), clearTime);
    ViewType[] values = ViewType.values();
    for (ViewType value : values) {
      final AlertBean bean = new AlertBean(value, shouldShowAlert(value));
      subject.onNext(bean);
    }
  }

  public void hideAlert(ViewType type) {
    publishAlert(type, 0);
  }

  /**
   * Emits a flag only, leaving stored counts, prefs and RxBus untouched.
   */
  public void hideHomeFollow() {
    if (subject != null) {
      subject.onNext(new AlertBean(ViewType.HOME_TAB_FOLLOW, false));
    }
  }

  public int getAlertNum(ViewType type) {
    Integer num = alertNums.get(type);
    // Prefs are the fallback, so a count published in an earlier run is returned after a restart;
    // the default is 0.
    return num == null ? AppPrefs.getInt("alert_num_" + type.name(), 0) : num;
  }

  /**
   * Returns whatever setReplyNum last stored; polling does not change it.
   */
  public int getReplyNum() {
    return replyNum;
  }

  /**
   * Unread replies plus private messages from the last poll.
   */
  public int getUnreadCount() {
    return replyNum + privateNum;
  }

  public int getAlertCount(ViewType type) {
    return getAlertNum(type);
  }

  public void clearAlertCount(ViewType type) {
    clearAlert(type);
  }

  public boolean isAlertShown(ViewType type) {
    return shouldShowAlert(type);
  }

  /**
   * The follow feed was read: its count becomes count, 0 hides the badge.
   */
  public void setAlertCount(int count) {
    publishAlert(ViewType.HOME_TAB_FOLLOW, count);
  }

  /**
   * Polls now instead of waiting for the next interval.
   */
  public void updateAlerts() {
    restartPolling();
  }

  public int getPrivateNum() {
    return privateNum;
  }

  /**
   * Only beans whose type equals viewType pass the filter; null beans are dropped.
   */
  public Observable<AlertBean> observe(final ViewType viewType) {
    ThreadHelper.init();
    return subject.filter(new Func1<AlertBean, Boolean>() {
      @Override
      public Boolean call(AlertBean model) {
        return model != null && model.getType().equals(viewType);
      }
    }).doOnSubscribe(idleAction);
  }

  private static final long CHECK_INTERVAL = 2 * DateUtil.MINUTE;

  /**
   * Set by the request error callback. The next run consumes it by skipping one request, so a
   * failure adds one extra interval before the next request.
   */
  private boolean requesting;

  /**
   * A single instance, so removeFromMain in restartPolling can cancel the pending post.
   */
  private Runnable pollRunnable = new AlertOwner();

  /**
   * The poll. The request callbacks hand it to the follow-up runnables, which reach the helper
   * through alertHelper.
   */
  class AlertOwner implements Runnable {

    final AlertHelper alertHelper = AlertHelper.this;

    @Override
    public void run() {
      // The loop ends here without rescheduling; idleAction restarts it on the next subscription.
      if (!subject.hasObservers()) {
        return;
      }
      if (requesting) {
        requesting = false;
        ThreadHelper.postToMainDelayed(this, CHECK_INTERVAL);
        return;
      }

      ClassRequestSource<AlertRequestModel> requestSource = new ClassRequestSource<>(ApiConfig.BASE_URL + "/notification", AlertRequestModel.class);
      requestSource.load(requestSource.getUrl(), this::onAlertResponse, (error -> {
        requesting = true;
      }));
      // Rescheduled whatever the request's outcome, so runs repeat every CHECK_INTERVAL while
      // observed.
      ThreadHelper.postToMainDelayed(this, CHECK_INTERVAL);
    }

    /**
     * A null model is ignored. Otherwise the reply count is published, reply plus private counts
     * are stored as the push badge number, and four runnables are scheduled that fire in delay
     * order: 500, 1000, 2000, then 3000 ms.
     */
    public void onAlertResponse(AlertRequestModel model) {
      if (model == null) {
        return;
      }
      publishAlert(ViewType.MAIN_MENU_TAB_REPLY, model.getReplyMessageNum());
      AppPrefs.putInt("BAGE_PUSH_NOTIFICATION_NUM", model.getReplyMessageNum() + model.getPrivateMessageNum());
      PushBadgeManager.getInstance().handleNotificationType(224);
      ManagerUtils.postToExecutorDelayed(new FollowBadgeRunnable(this, model), 500);
      ManagerUtils.postToExecutorDelayed(new FollowNumRunnable(this, model), 3000);
      ManagerUtils.postToExecutorDelayed(new ReplyBadgeRunnable(this, model), 1000);
      ManagerUtils.postToExecutorDelayed(new PrivateMsgNumRunnable(this, model), 2000);
    }
  }

  /**
   * Removing before posting collapses repeated calls into one run, one second after the last call.
   */
  private void restartPolling() {
    ThreadHelper.removeFromMain(pollRunnable);
    ThreadHelper.postToMainDelayed(pollRunnable, 1000);
  }

  private int replyNum;
  private int privateNum;
  /**
   * Serialized so that onNext calls from different threads reach observers one at a time.
   */
  final SerializedSubject<AlertBean, AlertBean> subject = new SerializedSubject<>(PublishSubject.create());

  /**
   * A badge shows when the last request time is after the view's clear time. For example, cleared
   * at 1000 and requested at 1500 gives true. MAIN_MENU_TAB_REPLY mirrors MAIN_MENU_MESSAGE, and
   * HOME_TAB_MAIN_MENU always falls to false.
   */
  public boolean shouldShowAlert(ViewType viewType) {
    switch (viewType) {
      case MAIN_MENU_MESSAGE:
        long messageRequestTime = getRequestTime(RequestType.MESSAGE);
        long clearMessageTime = getClearTime(viewType);
        return clearMessageTime < messageRequestTime;
      case MAIN_MENU_FOLLOW:
      case HOME_TAB_FOLLOW:
        long followRequestTime = getRequestTime(RequestType.FOLLOW);
        long clearFollowTime = getClearTime(viewType);
        return clearFollowTime < followRequestTime;
      case MAIN_MENU_TAB_REPLY:
        return shouldShowAlert(ViewType.MAIN_MENU_MESSAGE);
      default:
        return false;
    }
  }

  public void setReplyNum(int replyNum) {
    this.replyNum = replyNum;
  }

  public void setPrivateNum(int privateNum) {
    this.privateNum = privateNum;
  }

}
