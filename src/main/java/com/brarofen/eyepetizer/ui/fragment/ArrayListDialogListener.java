/*
 * Handles a row tap in an options dialog of the UGC detail screen. A row whose tag text equals the
 * localized delete string opens the fragment's options dialog, and every tap closes this dialog.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

class ArrayListDialogListener implements AdapterView.OnItemClickListener {
    private final UgcDetailControlFragment fragment;
    private final ArrayListDialog dialog;

    ArrayListDialogListener(UgcDetailControlFragment fragment, ArrayListDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // String.valueOf turns a null tag into the text "null", so an untagged row never opens the
        // options dialog.
        if (fragment.getString(R.string.delete).equals(String.valueOf(view.getTag()))) {
            UgcDetailControlFragment.showOptionsDialog(fragment);
        }
        dialog.dismissDialog();
    }
}
