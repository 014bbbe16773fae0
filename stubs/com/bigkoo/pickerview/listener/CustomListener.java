// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: written
// from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Given the picker's content view, holding the custom layout, to wire the custom layout's views.
 */
public interface CustomListener {
    void customLayout(View v);
}
