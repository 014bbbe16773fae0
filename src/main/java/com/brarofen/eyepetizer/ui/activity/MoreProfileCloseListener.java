/*
 * Click listener that closes MoreProfileInfoActivity by calling its finish, so the view it is set
 * on works as a close button.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MoreProfileCloseListener implements OnClickListener {
    final MoreProfileInfoActivity activity;

    MoreProfileCloseListener(MoreProfileInfoActivity moreProfileInfoActivity) {
        this.activity = moreProfileInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
