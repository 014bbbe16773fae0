/*
 * Item click handler for a dialog on the profile screen. Whichever item is tapped, it starts image
 * picking through ImageCropHelper and then dismisses the dialog; position and id are ignored.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.imagecrop.ImageCropHelper;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

class ProfileShareClickListener implements AdapterView.OnItemClickListener {
    final ProfileDetailActivity activity;
    final ArrayListDialog dialog;

    ProfileShareClickListener(ProfileDetailActivity activity, ArrayListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageCropHelper.pickImage(activity);
        dialog.dismiss();
    }
}
