/*
 * Runnable that shows the outcome of a save as a toast: the done message when success is true, the
 * error message otherwise. ImageSaver creates one per result and posts it through
 * ManagerUtils.postToExecutor.
 */
package com.brarofen.eyepetizer.image;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

class SaveResultToast implements Runnable {
    final boolean success;

    SaveResultToast(boolean success) {
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.image_save_done));
        } else {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string.image_save_error));
        }
    }
}
