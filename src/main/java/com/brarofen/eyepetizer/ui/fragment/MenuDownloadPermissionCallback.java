/*
 * Handles the permission result before the main menu opens the download page. On grant, it shows a
 * loading dialog, refreshes the storage root, reinitializes the download manager and then runs
 * checkAndMerge. Only after both callbacks complete does it dismiss the dialog, open the download
 * page for the clicked view and blank the INTERNAL_LOCATION preference. A denied request does
 * nothing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.lang.ref.WeakReference;
import java.util.List;

class MenuDownloadPermissionCallback implements PermissionXUtil.RequestPermissionCallback {
    final MainMenuFragment fragment;
    final View view;

    MenuDownloadPermissionCallback(MainMenuFragment mainMenuFragment, View view) {
        this.fragment = mainMenuFragment;
        this.view = view;
    }

    @Override
    public void onResult(boolean z, List<String> list, List<String> list2) {
        if (z) {
            Dialog showLoadingDialog = UiUtils.showLoadingDialog(this.fragment.getContext(), this.fragment.getString(2131952065), false);
            // Held weakly so the pending callbacks do not keep the dialog alive; if it was
            // collected, the dismiss is skipped.
            WeakReference weakReference = new WeakReference<>(showLoadingDialog);
            StoragePaths.refreshRootDir();
            DownloadManager downloadManager = EyepetizerApplication.getInstance().getDownloadManager();
            View view = this.view;
            downloadManager.reinitialize(() -> EyepetizerApplication.getInstance().getDownloadManager().checkAndMerge(() -> {
                Dialog dialog = (Dialog) weakReference.get();
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.fragment.openDownloadPage(view);
                AppPrefs.putString("INTERNAL_LOCATION", "");
            }));
        }
    }
}
