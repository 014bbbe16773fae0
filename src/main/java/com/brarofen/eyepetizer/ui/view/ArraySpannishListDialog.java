package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;

/**
 * ArrayListDialog for styled (spanned) rows; the rows keep their spans. Its confirm button closes
 * the sheet before the confirm listener runs.
 */
public class ArraySpannishListDialog extends ArrayListDialog {

  public ArraySpannishListDialog(Activity activity) {
    super(activity);
    positiveButton.setOnClickListener(new ArraySpannishListConfirmClick(this));
  }
}
