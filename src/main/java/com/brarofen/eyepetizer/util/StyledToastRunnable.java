/*
 * When run, shows a short toast whose view is a TextView with white text on the toast_background
 * drawable, padded 20 dp left and right and 10 dp top and bottom, and placed 68 dp below the top
 * of the screen.
 */
package com.brarofen.eyepetizer.util;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class StyledToastRunnable implements Runnable {

    final String message;

    StyledToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(EyepetizerApplication.getInstance(), message, Toast.LENGTH_SHORT);
        TextView view = new TextView(EyepetizerApplication.getInstance());
        view.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.toast_background));
        view.setTextColor(Color.WHITE);
        view.setText(message);
        // dp values are turned into pixels by ManagerUtils and truncated to int.
        view.setPadding((int) ManagerUtils.dpToPxFloat(20), (int) ManagerUtils.dpToPxFloat(10), (int) ManagerUtils.dpToPxFloat(20),
                (int) ManagerUtils.dpToPxFloat(10));
        // The custom view replaces the default toast layout, so this TextView's text is what the
        // user sees.
        toast.setView(view);
        toast.setGravity(Gravity.TOP, 0, (int) ManagerUtils.dpToPxFloat(68));
        toast.show();
    }
}
