package com.brarofen.eyepetizer;

import android.app.Application;
import android.text.TextUtils;

import com.brarofen.eyepetizer.service.EyeIntentService;
import com.brarofen.eyepetizer.service.EyePushService;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the third-party SDKs that may only run once the user has answered the agreement. The
 * server names them in the permission info (sdkListInitOnLaunch), which the landing screen stores
 * as JSON under "SdkInitList"; init takes that JSON. The application is set by
 * EyepetizerApplication.onCreate before any screen can call init.
 */
public final class SdkInitializer {

  public static final SdkInitializer INSTANCE = new SdkInitializer();

  /**
   * Names the server uses in sdkListInitOnLaunch.
   */
  static final String SDK_GETUI = "getui";
  static final String SDK_SENSORS = "sensors";

  /**
   * Where the analytics SDK sends its events: the setting sensors.server.url (a system property),
   * else the /sa path of the api.base.url server (ApiConfig.HOST), so by default the events go to
   * the same server as the API. Null keeps them on the device.
   */
  public static String sensorsServerUrl = System.getProperty("sensors.server.url", ApiConfig.HOST + "/sa");

  public Application application;

  /**
   * Each SDK is started at most once per process, however often the agreement is accepted.
   */
  private final Set<String> started = new HashSet<>();

  private SdkInitializer() {
  }

  /**
   * sdkListJson is a JSON array of SDK names, e.g. ["getui","sensors"]. An empty or null value,
   * which is what a launch before the first successful permission fetch has, starts nothing.
   * Unknown names are skipped.
   */
  public static void init(String sdkListJson) {
    if (TextUtils.isEmpty(sdkListJson)) {
      return;
    }
    List<String> sdkList = new Gson().fromJson(sdkListJson, new TypeToken<List<String>>() {
    }.getType());
    if (sdkList == null) {
      return;
    }
    for (String sdk : sdkList) {
      INSTANCE.start(sdk);
    }
  }

  private synchronized void start(String sdk) {
    if (sdk == null || started.contains(sdk)) {
      return;
    }
    switch (sdk) {
      case SDK_GETUI:
        // Getui runs its own service and hands messages to EyeIntentService.
        PushManager.getInstance().initialize(application, EyePushService.class);
        PushManager.getInstance().registerPushIntentService(application, EyeIntentService.class);
        break;
      case SDK_SENSORS:
        SensorsDataAPI.startWithConfigOptions(application, new SAConfigOptions(sensorsServerUrl));
        break;
      default:
        return;
    }
    started.add(sdk);
  }
}
