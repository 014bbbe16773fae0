/*
 * Base for update downloaders. It holds the save location that download fills in and installation
 * later reads. It also throttles the new-version dialog, using the interval from the stored
 * upgrade settings and a timestamp kept in private SharedPreferences. Subclasses supply download
 * and cancel and report back through UpdateCallback.
 */
package com.brarofen.eyepetizer.manager.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.google.gson.Gson;

public abstract class UpdateDownloader {
  protected String fileName;
  protected SharedPreferences preferences;
  protected String savePath;
  protected EyepetizerApplication app = EyepetizerApplication.getInstance();

  protected UpdateDownloader() {
  }

  // True at most once per display interval (in seconds); records the time it was shown.
  public boolean isTimeToShowDialog() {
      CommonInitBean.CommonInit cInit = null;
      try {
          String json = ManagerUtils.getStringSetting("pre_common_init_upgrade_info", "");
          Gson gson = EyepetizerApplication.getInstance().getGson();
          cInit = gson.fromJson(json, CommonInitBean.CommonInit.class);
      } catch (Exception e) {
          e.printStackTrace();
      }

      // Missing or unparsable upgrade info means the dialog is never due.
      if (cInit == null) {
          return false;
      } else {
          int displayInterval  = cInit.displayInterval;
          if (this.preferences == null) {
              this.preferences = this.app.getSharedPreferences("com.brarofen.new.version.preference.name", Context.MODE_PRIVATE);
          }

          long lastShowDate = this.preferences.getLong("key_new_version_dialog_show_date", 0L);

          // Compares whole seconds although milliseconds are stored. With no saved time the
          // default 0 lets the first check pass. For example, interval 86400 and a last show 90000
          // s ago gives true and stores the current time.
          if (System.currentTimeMillis() / 1000L - (lastShowDate / 1000L) >= (long)displayInterval) {
              if (this.preferences == null) {
                  this.preferences = this.app.getSharedPreferences("com.brarofen.new.version.preference.name", Context.MODE_PRIVATE);
              }

              this.preferences.edit().putLong("key_new_version_dialog_show_date", System.currentTimeMillis()).apply();
              return true;
          } else {
              return false;
          }
      }
  }


  public abstract void cancel();

  public abstract void download(String url,
      String savePath,
      String fileName,
      UpdateCallback callback);

  /**
   * ApkDownloader calls these from its network callback thread, with progress as a percentage of
   * the reported length.
   */
  public interface UpdateCallback {

    void onProgressUpdated(int progress);

    void onDownloadFailed();

    void onDownloadComplete();
  }
}
