package com.brarofen.eyepetizer.mvp.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A dialog the server asks the list to show: a picture with a title, a text and up to three
 * buttons. Tapping the content opens actionUrl.
 */
@Data
public class DialogModel implements Serializable {

  private static final long serialVersionUID = -1995271950549003707L;

  @Expose
  private String title;
  @Expose
  private String description;
  @Expose
  private String image;
  @Expose
  private String actionUrl;
  @Expose
  private List<ButtonModel> buttonList;

  /**
   * Shows the dialog once its picture is loaded; if the picture can't be loaded nothing is shown.
   */
  public void showDialog() {
    CommonUtils.prefetchSmallImage(image, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String imageUri, Bitmap loadedImage) {
        showDialogInternal();
      }

      @Override
      public void onLoadFail(String imageUri, Throwable cause) {}
    });
  }

  /**
   * Buttons map by position: 0 is negative, 1 is neutral, 2 is positive; further entries are
   * ignored. Every button closes the dialog after its action.
   */
  private boolean showDialogInternal() {
    final ImageHeaderDialog dialog = new ImageHeaderDialog();
    dialog.setTitle(title == null ? "" : title);
    dialog.setDescription(description == null ? "" : description);
    dialog.setCoverImageUrl(image);
    if (buttonList != null && !buttonList.isEmpty()) {
      ButtonModel negative = buttonList.get(0);
      dialog.setNegativeButton(negative.getText(), negative.isHighlight(), buttonListener(dialog, negative));
      if (buttonList.size() > 1) {
        ButtonModel neutral = buttonList.get(1);
        dialog.setNeutralButton(neutral.getText(), neutral.isHighlight(), buttonListener(dialog, neutral));
      }
      if (buttonList.size() > 2) {
        ButtonModel positive = buttonList.get(2);
        dialog.setPositiveButton(positive.getText(), positive.isHighlight(), buttonListener(dialog, positive));
      }
    }
    if (!TextUtils.isEmpty(actionUrl)) {
      dialog.setOnContentClickListener(v -> {
        DeepLinkHandler.openLink(v.getContext(), actionUrl);
        dialog.dismiss();
      });
    }
    return dialog.show();
  }

  private static View.OnClickListener buttonListener(final ImageHeaderDialog dialog, final ButtonModel button) {
    return v -> {
      Action action = button.getAction();
      if (action != null) {
        action.run(v);
      }
      dialog.dismiss();
    };
  }
}
