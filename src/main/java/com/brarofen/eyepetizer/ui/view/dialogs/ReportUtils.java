/*
 * Shows a dialog of four reasons and, when a row is picked, sends the report through the global
 * share API and closes the dialog without waiting for the reply. The reply becomes a toast or a
 * log line in an anonymous subscriber; the class keeps no state and is used only through its
 * static entry point.
 */
package com.brarofen.eyepetizer.ui.view.dialogs;

import android.app.Activity;
import android.util.Log;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;

/**
 * Reporting a video from the player's menus: the user picks one of the four report reasons, which
 * is sent as the reason text (the row's tag) with the video's id and resource type.
 */
public class ReportUtils {
  private static final String TAG = "ReportUtils";

  private ReportUtils() {
  }

  public static void openReport(final Activity activity, final VideoModel videoModel) {
    // A finishing activity or a missing video shows no dialog at all.
    if (activity == null || activity.isFinishing() || videoModel == null) {
      return;
    }
    // The order here fixes the row positions, but the text sent comes from the clicked row view's
    // tag as a string, not from the position.
    ArrayList<String> reasons = new ArrayList<>();
    reasons.add(activity.getString(R.string.card_report_reason_1));
    reasons.add(activity.getString(R.string.card_report_reason_2));
    reasons.add(activity.getString(R.string.card_report_reason_3));
    reasons.add(activity.getString(R.string.card_report_reason_4));
    final ArrayListDialog dialog = new ArrayListDialog(activity);
    dialog.setItems(reasons, (parent, view, position, id) -> {
      ApiManager.getGlobalShareApi()
          .reportItem(videoModel.getModelId() + "", videoModel.getResourceType(), String.valueOf(view.getTag()))
          .subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object o) {
              CommonUtils.showToast(activity.getString(R.string.toast_report_success));
            }

            @Override
            public void onError(int errCode, String errMsg) {
              // 200 also means the report arrived; -3 brings a message for the user.
              if (errCode == 200) {
                CommonUtils.showToast(activity.getString(R.string.toast_report_success));
              } else if (errCode == -3) {
                CommonUtils.showToast(errMsg);
              } else {
                // Any other code is only logged, so the user sees nothing.
                Log.e(TAG, "report failed: " + errCode + " " + errMsg);
              }
            }
          });
      // Dismissal follows the subscribe call at once, so the dialog is gone before the server
      // answers; the toasts use the activity captured above.
      dialog.dismissDialog();
    });
    dialog.setNegativeText(activity.getString(R.string.cancel));
    dialog.setTitle(activity.getString(R.string.ugc_report_title));
    dialog.show();
  }
}
