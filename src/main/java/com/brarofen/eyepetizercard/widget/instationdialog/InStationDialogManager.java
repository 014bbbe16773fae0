/*
 * Holds a list of Modal entries and shows at most one of them as an InStationDialog on the current
 * MainActivity fragment. setModals must run first, because it supplies both the list and the
 * context the dialog is built with. showDialog picks the first entry that passes the checks and
 * shows it only when the visible fragment matches the requested class. It then schedules an
 * optional auto-dismiss and records and tracks the showing, and the dismiss listener cancels that
 * timer and notifies the OperationListener.
 */
package com.brarofen.eyepetizercard.widget.instationdialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.model.Modal;

import java.util.ArrayList;
import java.util.List;

public class InStationDialogManager {
    private List<Modal> modals = new ArrayList<>();

    private InStationDialog dialog;
    private OperationListener listener;
    private Context context;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * An empty list or a null context leaves the previous list and context untouched; otherwise
     * the entries are copied into the manager's own list.
     */
    public void setModals(Context context, List<Modal> modals) {
        if (ManagerUtils.isEmptyCollection(modals)) {
            return;
        }
        if (context == null) {
            return;
        }
        this.context = context;
        this.modals.clear();
        this.modals.addAll(modals);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public boolean showDialog(Activity activity, Class<? extends Fragment> targetFragmentCls) {

        for (Modal modal : modals) {
            if (modal == null) {
                continue;
            }
            // Entries without data or an id, and entries that shouldShowModal rejects, are
            // skipped; the first remaining entry decides the result.
            if (modal.data == null || modal.data.modalId == null || !ManagerUtils.shouldShowModal(modal.data)) {
                continue;
            }

            if (modal.data == null || modal.data.modalId == null) {
                break;
            }

            dialog = new InStationDialog(context, R.style.in_station_dialog);
            dialog.setModal(modal);
            // Opens the redirect URL and tracks the click only when the URL is non-empty; the
            // dialog itself stays open.
            dialog.setContentClickListener((view) -> {

                if (!TextUtils.isEmpty(modal.data.redirectUrl)) {
                    DeepLinkHandler.open(modal.data.redirectUrl);
                    if (modal.trackingData != null) {
                        TrackingManager.getInstance().trackClick(context, modal.trackingData.click);
                    }
                }
            });
            dialog.setCloseListener(this::onCloseClick);

            // Any dismissal, timed or manual, removes the pending dismissTask and tells the
            // listener.
            dialog.setOnDismissListener(dialog -> {

                if (dismissTask != null) {
                    ThreadHelper.removeFromMain(dismissTask);
                }

                if (listener != null) {
                    listener.onDismiss();
                }
            });

            // check fragment
            Fragment fragment = null;
            if (activity instanceof MainActivity) {
                fragment = ((MainActivity) activity).getCurrentFragment();
            }

            // Class equality is exact, so a subclass of targetFragmentCls does not match.
            if (fragment != null && fragment.getClass().equals(targetFragmentCls)) {

                // show dialog
                dialog.show();

                int showDuration = modal.data.showDuration;

                // showDuration is in seconds: 5 posts dismissTask after 5000 ms, and 0 keeps the
                // dialog open until it is closed.
                if (showDuration != 0) {
                    ThreadHelper.postToMainDelayed(dismissTask, showDuration * 1000);
                }

                // record
                ManagerUtils.recordModalShown(modal.data);
                if(modal.trackingData != null) {
                    TrackingManager.getInstance().trackShow(context, modal.trackingData.show);
                }

                return true;
            }
            // Reached when the first eligible modal cannot be shown on this screen; later modals
            // are not tried, and the dialog already created stays unshown.
            break;
        }
        return false;
    }


    /**
     * Created together with the manager, so it already exists when the dismiss listener or
     * showDialog refers to it.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    public interface OperationListener {
        void onDismiss();
    }
}
