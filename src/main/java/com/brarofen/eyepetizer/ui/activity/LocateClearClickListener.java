/*
 * Click handler that calls LocateActivity.finishWithNoSelection for its activity; it holds no
 * other state.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class LocateClearClickListener  implements View.OnClickListener {
    final LocateActivity activity;

    LocateClearClickListener(LocateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LocateActivity.finishWithNoSelection(activity);
    }
}
