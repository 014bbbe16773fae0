/*
 * Finds two tab TextViews in the given view and wires each to a click handler. The handler makes
 * the tapped tab opaque and unclickable, dims the other, and notifies a TabListener. The tab
 * fields and the listener are package-visible so those handlers can reach them.
 */
package com.brarofen.eyepetizer.editor.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

public class TabSwitcher {

    private View rootView;
    TextView leftTab;
    TextView rightTab;
    TabListener listener;

    public interface TabListener {
        void onLeftSelected();

        void onRightSelected();
    }

    public TabSwitcher(Context context, View view) {
        rootView = view;
        // Both views must exist in the given view, or the setOnClickListener calls below throw.
        leftTab = (TextView) view.findViewById(R.id.next_tab);
        rightTab = (TextView) rootView.findViewById(R.id.music_tab);
        leftTab.setOnClickListener(new FirstTabClickListener(this));
        rightTab.setOnClickListener(new SecondTabClickListener(this));
    }

    public void selectLeftTab(){
        // Runs the left tab's click handler, so the listener's onRightSelected fires as if the
        // user had tapped it.
        leftTab.performClick();
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }
}
