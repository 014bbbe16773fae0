/*
 * Entry point that builds one comment dialog up front and opens it only after account checks pass.
 * open() requires a logged-in user. When the mobile-binding config asks for a phone number the
 * account lacks, it goes through the account screen and shows the dialog from that screen's
 * callback.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizercard.model.Metro;

public class GlobalCommentLauncher<P extends BaseCommentPresenter> {

    private Context context;
    private Metro metro;
    private GlobalCommentDialog<P> dialog;

    public GlobalCommentLauncher(Context context,Metro metro,P presenter) {
        this.context = context;
        this.metro = metro;
        // The dialog is built once here, so a listener set through setCommentListener before
        // open() is kept, and repeated opens reuse the same dialog.
        this.dialog = new GlobalCommentDialog<P>(context,metro,presenter);
    }

    public void setCommentListener(CommentListener listener) {
        dialog.setCommentListener(listener);
    }


    public void open() {
        // With no login the method always returns without showing anything; the login dialog
        // appears only for an Activity context.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            if (context instanceof Activity) {
                AccountHelper.showLoginDialog((Activity) context, -1);
            }
            return;
        }

        if (ConfigsManager.getInstance().getMobileStatus() != null &&
            ConfigsManager.getInstance().getMobileStatus().bindMobile == 1 &&
            TextUtils.isEmpty(AccountManager2.getInstance().getTelephone())) {

            // With a non-Activity context the phone requirement is skipped and the dialog opens
            // directly.
            if (context instanceof Activity) {
                AccountHelper.startAccountActivity((Activity) context, true, "comment", null, () -> {
                    dialog.show();
                });
                return;
            }

        }

        dialog.show();
    }
}
