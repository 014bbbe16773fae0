package com.brarofen.eyepetizer.dialogs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarofen.eyepetizer.manager.version.ApkDownloader;
import com.brarofen.eyepetizer.util.NotificationHelper;

/**
 * Shows the "install the downloaded update" dialog when the screen on top cannot host a dialog
 * fragment. The activity has no content of its own (a translucent theme in the manifest) and
 * finishes when the dialog closes.
 */
public class TranslucentBackgroundDialogActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // The restored dialog fragment has lost its buttons and listeners; replace it.
      Fragment restored = getSupportFragmentManager().findFragmentByTag("download new app");
      if (restored instanceof CommonDialog) {
        ((CommonDialog) restored).dismiss();
      }
    }
    final CommonDialog dialog = CommonDialog.newInstance(null);
    dialog.setPositiveButton("立即安装", view -> {
      NotificationHelper.cancelNotification(1);
      dialog.dismiss();
      ApkDownloader.getInstance().installApk(getApplicationContext());
    });
    dialog.setNegativeButton("取消", view -> {
      NotificationHelper.cancelNotification(1);
      dialog.dismiss();
    });
    dialog.setTitle("安装包已下载完成");
    dialog.setMessage("");
    dialog.setOnDismissListener(d -> finish());
    dialog.show(getSupportFragmentManager(), "download new app");
  }
}
