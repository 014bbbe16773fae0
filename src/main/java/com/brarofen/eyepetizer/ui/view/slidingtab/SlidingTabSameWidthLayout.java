/*
 * Variant of SlidingTabLayout whose populateTabStrip builds each tab from the caller's layout: a
 * title plus an image loaded from the tab's picture URL, with a 6 dp spacer after the last tab.
 * setTabIds must run first, because tabLayoutRes 0 produces no tab views. The tab list is read
 * only from a CommonTabFragment.TabPagerAdapter; with no list, nothing is added, not even the
 * spacer. Clicks go to TabClickListener instead of the base handlers.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.viewpager.widget.PagerAdapter;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabSameWidthLayout extends SlidingTabLayout {

	/**
	 * View id of the image inside each inflated tab, set by setTabIds.
	 */
	private int imageId;

	public SlidingTabSameWidthLayout(Context context) {
		this(context, null);
	}

	public SlidingTabSameWidthLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabSameWidthLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void populateTabStrip() {
		final PagerAdapter adapter = viewPager.getAdapter();

		List<TabInfo.Tab> tabs = new ArrayList<>();

		if (adapter instanceof CommonTabFragment.TabPagerAdapter) {
			tabs = ((CommonTabFragment.TabPagerAdapter) adapter).getTabList();
		}

		if (CollectionUtils.isEmpty(tabs)) {
			return;
		}

		// The loop is bounded by adapter.getCount(), so the tab list needs at least that many
		// entries.
		for (int i = 0; i < adapter.getCount(); i++) {
			TabInfo.Tab t = tabs.get(i);
			String name = t.getName();
			String pictureUrl = t.getBgPicture();

			if (tabLayoutRes != 0) {
				View view = LayoutInflater.from(getContext()).inflate(tabLayoutRes,
						this.tabStrip, false);
				TextView title = (TextView) view
						.findViewById(tabTitleId);
				ImageView imageView = (ImageView) view
						.findViewById(imageId);

				if (name == null) {
					name = "";
				}

				title.setText(name);

				ImageLoader.loadAnimatedImage(imageView, pictureUrl, false);
				view.setOnClickListener(new TabClickListener(this));
				tabStrip.addView(view);
			}
		}

		// Trailing spacer after the last tab
		View view = new View(getContext());
		// The spacer is 6 dp wide and full height. As an extra child it makes the strip's child
		// count one more than the page count.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CameraValidator.dpToPx(getContext(), 6), ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		tabStrip.addView(view);
	}

	/**
	 * Must run before setViewPager, since populateTabStrip reads these fields when it runs.
	 */
	public void setTabIds(int tabLayoutRes, int tabTitleId, int imageId) {
		this.tabLayoutRes = tabLayoutRes;
		this.tabTitleId = tabTitleId;
		this.imageId = imageId;
	}
	
}
