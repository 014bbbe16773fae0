/*
 * Sets up global configuration at startup and keeps static handles to the app, its context, the
 * last resumed activity and a dialog. It also hands out services owned by an AppDataContext.
 * attachBaseContext sets the instance before onCreate runs, and onCreate sets appContext, so the
 * static string and color helpers need onCreate to have run. In processes other than the main one,
 * onCreate stops after creating the preferences, so lifecycle tracking and appComponent are not
 * set up there. Lifecycle callbacks count started activities to detect when the app comes back
 * from the background.
 */
package com.brarofen.eyepetizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.eyepetizer.astore.PushManager2;
import com.google.common.collect.Lists;
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.log.ResidenceTimeTracker;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.ProcessManager;
import com.brarofen.eyepetizer.player.proxy.ProxyServer;
import com.brarofen.eyepetizer.request.VolleyManager;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.upload.ListenerRegistry;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.HeadsetWatcher;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import rx.plugins.RxJavaHooks;

import tv.danmaku.ijk.media.player.pragma.Pragma;

public class EyepetizerApplication extends MultiDexApplication {

  final static String TAG = EyepetizerApplication.class.getSimpleName();

  private static EyepetizerApplication instance;

  private static Context appContext;

  /**
   * Held weakly so a finished activity can be collected. It is replaced on each resume and never
   * cleared, so the getter can return the last resumed activity until it is collected.
   */
  private static WeakReference<Activity> currentActivity;

  private static WeakReference<ImageHeaderDialog> imageHeaderDialog;

  private List<Activity> activities = new ArrayList<>();

  private AppDataContext appComponent;

  /**
   * Number of started activities, not counting restarts caused by configuration changes. Zero
   * means no activity is visible.
   */
  private int startedCount = 0;

  /**
   * Set when an activity stops for a configuration change. The stop then skips its decrement and
   * the recreated activity's start skips its increment, which keeps startedCount balanced.
   */
  private boolean configChanging = false;

  private boolean wasInBackground = false;

  private boolean screenInteractive = false;

  /**
   * Created in onCreate for every process, before the main-process check.
   */
  static AppPreferences preferences;

  public static void prepare() {
    // Nothing to do.
  }

  /**
   * Passing null clears the handle. Otherwise the dialog is held weakly so it can be collected.
   */
  public static void setImageHeaderDialog(ImageHeaderDialog dialog) {
    if (dialog == null) {
      imageHeaderDialog = null;
    } else {
      imageHeaderDialog = new WeakReference<>(dialog);
    }
  }

  public static AppPreferences getPreferences() {
    return preferences;
  }

  public static Activity getCurrentActivity() {
    return currentActivity != null ? currentActivity.get() : null;
  }

  public static ImageHeaderDialog getImageHeaderDialog () {
    return imageHeaderDialog != null ? imageHeaderDialog.get() : null;
  }

  public static synchronized EyepetizerApplication getInstance() {
    return instance;
  }

  /**
   * Relies on appContext, which is null until onCreate runs.
   */
  public static synchronized String getString2(int resId) {
    return appContext.getString(resId);
  }

  public static synchronized int getColor2(int resId) {
    return appContext.getResources().getColor(resId);
  }

  /**
   * The application context; like getString2, it is set in onCreate.
   */
  public static Context getAppContext() {
    return appContext;
  }

  public static Context getContext() {
    return appContext;
  }

  /**
   * Short form of getInstance.
   */
  public static EyepetizerApplication getApp() {
    return instance;
  }

  /**
   * Short form of getAppContext.
   */
  public static Context getGlobalContext() {
    return appContext;
  }

  public static String getResString(int resId) {
    return appContext.getString(resId);
  }

  public static String getResourceString(int resId) {
    return appContext.getString(resId);
  }

  public static String getAppString(int resId) {
    return appContext.getString(resId);
  }

  /**
   * The contains check guards the remove, which drops only the first occurrence. An activity added
   * twice stays listed once after one removal.
   */
  public void removeActivity(Activity act) {
    act.getClass().getSimpleName();
    if (activities.contains(act)) {
      activities.remove(act);
    }
  }

  public void resetDownloadManager() {
    appComponent.awaitReceivers();
  }

  /**
   * MultiDex.install must run before classes from secondary dex files load, which is why it runs
   * here before onCreate.
   */
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
    instance = this;
  }

  public void addActivity(Activity act) {
    act.getClass().getSimpleName();
    activities.add(act);
  }

  public List<Activity> getActivities() {
    return this.activities;
  }

  @Override
  public void onCreate() {
    // Global config is set before anything else so later initialization sees the context, debug
    // flag and root directory.
    GlobalConfig.setAppContext(this);
    GlobalConfig.setDebug(false);
    GlobalConfig.setAppRootDir("eyepetizer");
    Pragma.ENABLE_VERBOSE = false;

    appContext = this;
    super.onCreate();
    PushManager2.init(this);
    //关日志
    OSSLog.disableLog();

    // Errors reported through the global RxJava hook are logged with their text instead of going
    // to the default handler.
    RxJavaHooks.setOnError(throwable -> Log.e("rxjava error", throwable.toString()));

    // Reads the CPU ABI property through the hidden SystemProperties class by reflection. Any
    // failure is swallowed so startup continues.
    try {
      @SuppressLint("PrivateApi") Class<?> cls = Class.forName("android.os.SystemProperties");

      @SuppressWarnings("unchecked") Method getMethod = cls.getDeclaredMethod("get", String.class);

      getMethod.invoke(cls, "ro.product.cpu.abi");
    } catch (Exception e) {
    }

    // Must run before isMainProcess, which depends on the detected type.
    ProcessManager.getInstance().detectProcessType();
    preferences = new AppPreferences(this);
    if (!ProcessManager.getInstance().isMainProcess()) {
      return;
    }
    this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity act, Bundle savedInstanceState) {
        act.getClass().getSimpleName();
        if (act instanceof PictureSelectorPreviewWeChatStyleActivity) {
          PublishHelper.checkUploadBan(act, () -> act.finish());
        }
      }

      @Override
      public void onActivityStarted(Activity activity) {
        activity.getClass().getSimpleName();
        // Marks a return from the background when the first activity starts (count 0) or when the
        // screen was last seen non-interactive.
        if (startedCount == 0 || !screenInteractive) {
          wasInBackground = true;
        }
        // This start follows a configuration-change stop that skipped its decrement, so the
        // increment is skipped as well.
        if (configChanging) {
          configChanging = false;
          return;
        }
        startedCount++;
      }

      @Override
      public void onActivityResumed(Activity activity) {
        activity.getClass().getSimpleName();
        ResidenceTimeTracker.onActivityResume(activity);
        currentActivity = new WeakReference<>(activity);
        // After the background, screenInteractive becomes true only if the screen is on. If the
        // screen is off, wasInBackground stays set until a later resume with the screen on.
        if (wasInBackground) {
          PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
          if (powerManager.isInteractive()) {
            screenInteractive = true;
          }
        }

        if (screenInteractive) {
          wasInBackground = false;
        }
      }

      @Override
      public void onActivityPaused(Activity act) {
      }

      @SuppressLint("LongLogTag")
      @Override
      public void onActivityStopped(Activity activity) {
        // A configuration change does not count as leaving. The flag makes the next start skip its
        // increment.
        if (activity.isChangingConfigurations()) {
          configChanging = true;
          return;
        }
        startedCount--;
        // Example: A starts (1), B starts (2), A stops (1), B stops (0). At 0, screenInteractive
        // is cleared, so the next start counts as a return from the background.
        if (startedCount == 0) {
          screenInteractive = false;
          ResidenceTimeTracker.onActivityResume(activity);
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity act, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        activity.getClass().getSimpleName();
      }
    });

    // Built only in the main process. The service getters below all delegate to it.
    appComponent = new AppDataContext();
    appComponent.startInitialization();
    SdkInitializer.INSTANCE.application = this;
    AccountManager2.getInstance().migrateOldAccount();
    ManagerUtils.putBooleanSetting("pre_use_exo_player", true);
    ApplicationInfo appinfo = null;
    try {
      PackageManager packageManager = this.getPackageManager();
      appinfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The manifest max_aspect value defaults to the real height/width ratio, for example 2340/1080
    // ≈ 2.17.
    if (appinfo != null) {
      DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
      float realAspect = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
      float aspectFromManifest = appinfo.metaData.getFloat("android.max_aspect", realAspect);
      Log.d(TAG, "aspect: " + appinfo.metaData.getFloat("android.max_aspect"));
    }

    // On devices whose manufacturer matches the checked name, a launcher provider call sets the
    // app icon badge to 0. Any failure is ignored.
    if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
      try {
        Bundle bundle = new Bundle();
        bundle.putString("package", "com.brarofen.eyepetizer"); //包名
        bundle.putString("class", "com.brarofen.eyepetizer.ui.activity.LandingActivity"); //启动页
        bundle.putInt("badgenumber", 0);
        this.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
      } catch (Exception ignored) {

      }
    }

    CommonUtils.isUrlOnline();

    TeensModeUtils.loadTeensStatus();

    // Notification channels exist from API 26. Ids and display names are paired by index, and the
    // platform allows recreating an existing id on later launches.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationManager manager = getSystemService(NotificationManager.class);
      ArrayList<String> list = Lists.newArrayList("new_msg","Default","other_msg");
      ArrayList<String> listChannel = Lists.newArrayList("私信消息通知", "Default", "其他通知");

      for (int i = 0; i < list.size(); i++) {
        NotificationChannel channel = new NotificationChannel(list.get(i), listChannel.get(i) ,NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(listChannel.get(i));
        manager.createNotificationChannel(channel);
      }
    }

    // For the checked first install channel, the stored last version is compared with the current
    // version name. On a mismatch, the new version is stored and the user agreement is saved as
    // empty. A first launch has "" stored, so it also takes this path.
    if ("yingyongbao".equals(AppPrefs.getFirstChannel())) {
      String versionName = SystemUtil.getVersionName(this);
      String appVersion =  AppPrefs.getStringWithDefault("config_last_app_version", "");
      if (!appVersion.equals(versionName)) {
        AppPrefs.putString("config_last_app_version", versionName);
        ConfigsManager.saveUserAgreement("");
      }
    }
  }

  /**
   * Releases the AppDataContext services and stops the proxy server.
   */
  public void onTerminate() {
    super.onTerminate();
    appComponent.release();
    ProxyServer.stop();
  }

  /**
   * Like the other service getters, this needs onCreate to have run in the main process, where
   * appComponent is created.
   */
  public DownloadManager getDownloadManager() {
    return appComponent.getDownloadManager();
  }

  public Gson getGson() {
    return appComponent.getGson();
  }

  public HeadsetWatcher getHeadsetWatcher() {
    return appComponent.getHeadsetWatcher();
  }

  public NetworkWatcher getNetworkWatcher() {
    return this.appComponent.getNetworkWatcher();
  }

  public TypefaceManager getTypefaceManager() {
    return appComponent.getTypefaceManager();
  }

  public ListenerRegistry getUploadManager() {
    return appComponent.getUploadManager();
  }

  public VolleyManager getPlaybackManager() {
    return appComponent.getAppDatabase();
  }

  /**
   * Read fresh on each call, so it follows the current orientation, unlike the cached DeviceInfo
   * value.
   */
  public int getScreenWidth() {
    Resources resources = this.getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    return dm.widthPixels;
  }

  /**
   * Height in the current orientation, read fresh on each call.
   */
  public int getScreenHeight() {
    return getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * The process-wide event bus that the pages subscribe to.
   */
  public EventBus getEventBus() {
    return EventBus.getDefault();
  }

}
