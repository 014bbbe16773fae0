package com.brarofen.eyepetizercard.mine;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizercard.model.Modal;
import com.brarofen.eyepetizercard.personalinfo.BasePersonalInfoFragment;
import com.brarofen.eyepetizercard.widget.instationdialog.InStationDialogManager;

import java.util.List;

/**
 * The profile page as the main page's "me" tab (and the community tab in teens mode). Besides the
 * profile itself it takes the in-station dialogs that its card lists receive, and it reloads the
 * profile when MainFragment reports that the account info changed.
 */
public class MineFragmentCallback extends BasePersonalInfoFragment {

    private InStationDialogManager inStationManager;
    private boolean dialogShowing;
    private boolean dialogPending;
    private boolean mainNavigationReady;

    /**
     * The profile data arrived and the navigation is set up for the main tab; a dialog that came
     * before that is shown now.
     */
    public void onSetupMainNavigation() {
        mainNavigationReady = true;
        showPendingDialog();
    }

    /**
     * MainFragment saved a newer nickname and avatar for the account; the page loads them.
     */
    public void onUserInfoUpdated() {
        loadUserInfo();
    }

    /**
     * While a dialog is up, new modal lists are dropped. Otherwise the list waits until this tab
     * is the current one with its navigation set up.
     */
    public void showInStationDialog(List<Modal> modalList) {
        if (dialogShowing || !ManagerUtils.isNotEmptyCollection(modalList)) {
            return;
        }
        dialogPending = true;
        inStationManager = new InStationDialogManager();
        inStationManager.setModals(getActivity(), modalList);
        inStationManager.setOperationListener(() -> dialogShowing = false);
        showPendingDialog();
    }

    private void showPendingDialog() {
        if (!dialogPending || !mainNavigationReady || !isVisibleToUser() || inStationManager == null) {
            return;
        }
        if (inStationManager.showDialog(getActivity(), MineFragmentCallback.class)) {
            dialogShowing = true;
            dialogPending = false;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            showPendingDialog();
        }
    }
}
