/*
 * Community tab fragment that shows in-station dialogs for a list of Modal items, but only while
 * it is the current fragment. showInStationDialog builds an InStationDialogManager and tries to
 * show a dialog at once. If that fails, the dialog stays pending until onVisibilityChanged retries
 * 500 ms after the fragment becomes visible. The manager's dismiss callback clears dialogShowing
 * so a later list can be shown.
 */
package com.brarofen.eyepetizercard.instation;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.basecustem.BehaviorFragment;
import com.brarofen.eyepetizercard.model.Modal;
import com.brarofen.eyepetizercard.widget.instationdialog.InStationDialogManager;

import java.util.List;

public class CommunityFragment2 extends BehaviorFragment {
    private InStationDialogManager instationManager;
    /**
     * Blocks new modal lists while a dialog is up.
     */
    private boolean dialogShowing;
    /**
     * Marks a manager that has been built but not yet shown.
     */
    private boolean dialogPending;


    @Override
    public void showInStationDialog(List<Modal> modalList) {
        if (dialogShowing) {
            return;
        }
        if (ManagerUtils.isNotEmptyCollection(modalList)) {
            dialogPending = true;
            // Each call replaces any earlier pending manager and its modals.
            instationManager = new InStationDialogManager();
            instationManager.setModals(getActivity(), modalList);
            instationManager.setOperationListener(new InStationDialogManager.OperationListener() {
                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            if (isCurrentFragment(CommunityFragment2.class)) {
                if (instationManager != null
                        && instationManager.showDialog(getActivity(), CommunityFragment2.class)) {
                    dialogShowing = true;
                    dialogPending = false;
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The check runs after the delay, so it sees whether the fragment is current at that
        // moment rather than at the call.
        ThreadHelper.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCurrentFragment(CommunityFragment2.class)) {
                    if (visible) {
                        if (dialogPending && instationManager != null
                                && instationManager.showDialog(getActivity(), CommunityFragment2.class)) {
                            dialogShowing = true;
                            dialogPending = false;
                        }
                    }
                }
            }
        }, 500L);
    }

    @Override
    public boolean needTracking() {
        return false;
    }

    @Override
    public String getTabLabel() {
        // Tab label and pageUrl return the same string.
        return "community";
    }

    @Override
    public String pageUrl() {
        return "community";
    }

}
