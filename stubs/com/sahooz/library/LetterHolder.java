// Stand-in for the sahooz country picker (com.sahooz.library), which no registry here serves:
// written from the app's callers.
package com.sahooz.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a letter header row; letterView is the row itself when it is a TextView, else the first
 * TextView in it.
 */
public class LetterHolder extends RecyclerView.ViewHolder {

    public final TextView letterView;

    public LetterHolder(View itemView) {
        super(itemView);
        letterView = findText(itemView);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
