/*
 * Handles a tap on any row of the ArrayListDialog from ProfileDetailActivity: the position is
 * ignored, ImageCropHelper starts image selection for the activity, and the dialog is then
 * dismissed.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.imagecrop.ImageCropHelper;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

class ProfileDialogDismissListener implements AdapterView.OnItemClickListener {

  final ProfileDetailActivity profileActivity;
  final ArrayListDialog dialog;

  ProfileDialogDismissListener(ProfileDetailActivity activity, ArrayListDialog dialog) {
    this.profileActivity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ImageCropHelper.selectImage(profileActivity);
    dialog.dismissDialog();
  }
}
