/*
 * Variant of SlidingTabLayout that sets the title to 12 sp both when a tab is selected and when it
 * is unselected, through the two hooks that scrollToTab calls. setTextSizeRecursive resizes only a
 * TextView root or the first TextView among the root's direct children.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SlidingTabSameMarginLayout extends SlidingTabLayout {

	public SlidingTabSameMarginLayout(Context context) {
		this(context, null);
	}

	public SlidingTabSameMarginLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabSameMarginLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void unselectCurrentTab() {
		super.unselectCurrentTab();
		// selectedView is still the outgoing tab here, because scrollToTab reassigns it only after
		// this call.
		if (selectedView != null) {
			setTextSizeRecursive(selectedView, 12);
		}
	}

	@Override
	protected void onTabSelected(View selectedView) {
		setTextSizeRecursive(selectedView, 12);
	}

	private void setTextSizeRecursive(View view, int size) {
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int count = viewGroup.getChildCount();
			View v;
			for (int i = 0; i < count; i++) {
				v = viewGroup.getChildAt(i);
				if (v instanceof TextView) {
					((TextView) v).setTextSize(size);
					return;
				}
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTextSize(size);
		}
	}
}
