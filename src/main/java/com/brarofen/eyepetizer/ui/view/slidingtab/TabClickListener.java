/*
 * Click handler for same-width tabs that finds which strip child was clicked and jumps the pager
 * to that page without smooth scrolling. It then reports the selection to the tab listener and
 * logs a tab-switch click with the tab's title text.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class TabClickListener implements View.OnClickListener {
  final SlidingTabSameWidthLayout layout;

  TabClickListener(SlidingTabSameWidthLayout slidingTabLayout) {
    this.layout = slidingTabLayout;
  }

  @Override
  public void onClick(View v) {
    // Without a pager, nothing is switched, reported or logged.
    if (this.layout.viewPager == null)
      return;
    for (int i = 0; i < this.layout.tabStrip.getChildCount(); i++) {
      if (v == this.layout.tabStrip.getChildAt(i)) {
        // True only when the tapped tab is already the current page, which tells the listener this
        // was a re-tap rather than a switch.
        Boolean isShowHead = false;
        if (this.layout.viewPager.getCurrentItem() != i) {
          this.layout.viewPager.setCurrentItem(i, false);
        } else {
          isShowHead = true;
        }
        SlidingTabLayout.OnTabSelectedListener su = this.layout.tabSelectedListener;
        if (su != null) {
          su.onTabSelected(i, isShowHead);
        }
      }
    }

    ///================tracker log point=====================
    if (v instanceof TextView) {
      logSensor((TextView) v);
    } else if (v instanceof ViewGroup) {
      // Composite tabs are logged by the TextView at child index 2, the same title slot the tag
      // strip animates.
      if (((ViewGroup) v).getChildCount() > 2) {
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(2) instanceof TextView) {
          logSensor((TextView) ((ViewGroup) v).getChildAt(2));
        }
      }
    }
  }

  private void logSensor(TextView textView) {
    String text = textView.getText().toString();

    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH, text, null);
  }
}
