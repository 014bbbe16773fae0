/*
 * BottomSheetDialog whose window, once created, is stretched to full width and to the screen
 * height and anchored to the bottom.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarofen.eyepetizer.util.CommonUtils;

public class MyBottomSheetDialog extends BottomSheetDialog {
    public MyBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenHeight = CommonUtils.getScreenHeight();
        Window window = getWindow();
        if (window != null) {
            // If CommonUtils reports a screen height of 0, the height falls back to MATCH_PARENT.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
