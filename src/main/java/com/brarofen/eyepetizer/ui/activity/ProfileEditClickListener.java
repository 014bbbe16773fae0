/*
 * Handles the edit button on MoreProfileInfoActivity: it logs an open click labelled with the edit
 * text, then starts ProfileDetailActivity with the author flag, the expert flag and the account
 * info object as extras.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class ProfileEditClickListener implements OnClickListener {
    final MoreProfileInfoActivity activity;

    ProfileEditClickListener(MoreProfileInfoActivity moreProfileInfoActivity) {
        this.activity = moreProfileInfoActivity;
    }

    @Override
    public void onClick(View v) {
        ManagerUtils.logClickSimple(ClickElement.BUTTON, ClickAction.OPEN, "编辑", null);
        Intent intent2 = new Intent(this.activity, ProfileDetailActivity.class);
        intent2.putExtra("isAuthor", this.activity.isAuthor);
        // accountInfo must be non-null here, since isExpert is called on it before it is put into
        // the intent.
        intent2.putExtra("isSuper", this.activity.accountInfo.isExpert());
        intent2.putExtra("accountInfo", this.activity.accountInfo);
        this.activity.startActivity(intent2);
    }
}
