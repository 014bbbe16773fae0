/*
 * Item click handler for the video editor's exit menu. The clicked view's tag is compared with two
 * string resources. One saves the draft and finishes every collected activity. The other finishes
 * them and blanks the stored draft. Each logs its action, and any other item does nothing. The
 * dialog closes on every click.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.ActivityCollector;
import com.brarofen.eyepetizer.util.AppPrefs;

class VideoEditorMenuItemListener implements AdapterView.OnItemClickListener {
    final VideoEditorFragment fragment;
    final ArrayListDialog dialog;

    VideoEditorMenuItemListener(VideoEditorFragment videoEditorFragment, ArrayListDialog arrayListDialog) {
        this.fragment = videoEditorFragment;
        this.dialog = arrayListDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The save text is read from the fragment's resources, the discard text from the view's;
        // both are compared against the view tag.
        if (this.fragment.getResources().getString(2131952685).equals(view.getTag())) {
            // The draft is saved before finishAll, and the log comes after.
            this.fragment.saveDraft();
            ActivityCollector.getInstance().finishAll();
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SAVE_DRAFT, this.fragment.getResources().getString(2131952685), "");
        } else if (view.getResources().getString(2131951640).equals(view.getTag())) {
            ActivityCollector.getInstance().finishAll();
            // Discarding blanks the stored draft. Its key is "saved_tag_draft" followed by the
            // current uid, so each account has its own draft.
            AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "");
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD, view.getResources().getString(2131951640), "");
        }
        this.dialog.close();
    }
}
