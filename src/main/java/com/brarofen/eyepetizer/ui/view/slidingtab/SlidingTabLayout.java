/*
 * Builds one tab view per ViewPager page inside a SlidingTabStrip held by this horizontal scroll
 * view, and keeps the selected tab and the scroll position in step with the pager. setViewPager
 * installs an internal page listener and, unless told not to, calls populateTabStrip. That method
 * reads the tab list from the adapter, measures widths with calculateTabWidths (which also decides
 * whether the tabs scroll), creates text or icon views and wires click handlers that switch pages
 * and notify the OnTabSelectedListener. Pager scroll and selection events come back through
 * scrollToTab, which marks the selected child and scrolls it into view. The setters must run
 * before the tabs are built, because tab views read tabLayoutRes, tabTextColor and similar fields
 * only when they are created.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.adapter.TabPagerAdapter;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.fragment.CommunityFragment;
import com.brarofen.eyepetizer.ui.fragment.TabbedListFragment;
import com.brarofen.eyepetizer.ui.view.font.CustomFontAlertTabClickableTextView;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab indicator for a {@link ViewPager}: fills a {@link SlidingTabStrip} with one
 * tab view per page and keeps the selected tab scrolled into view.
 * <p>
 * The views used as tabs can be customized by calling
 * {@link #setTabViewRes(int, int)}, providing the layout ID of your custom
 * layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Container for the tab views. Child index i stands for pager page i, and scrollToTab and the
     * click handlers rely on that.
     */
    protected SlidingTabStrip tabStrip;
    protected ViewPager viewPager;

    /**
     * Layout inflated for each text tab when non-zero. tabTitleId names the TextView inside it
     * that receives the title.
     */
    protected int tabLayoutRes;
    /**
     * Layout and view id that createDefaultIconView uses to build image tabs.
     */
    protected int tabIconLayoutRes;
    protected int tabIconId;

    protected int tabTitleId;

    /**
     * Applied to every tab title when non-null, both when the tab is created and in
     * updateTabTitle.
     */
    protected ColorStateList tabTextColor;

    /**
     * Outside listener that receives every event InternalPageChangeListener handles, after the
     * strip has been updated.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener;
    protected OnTabSelectedListener tabSelectedListener;

    /**
     * The tab child currently marked selected. scrollToTab swaps it, and setViewPager resets it to
     * null so that the next settle selects the current page again.
     */
    protected View selectedView;
    /**
     * Index last set by updateTabTitle or by a tab click built in setTabs. getSelectTabView reads
     * the strip child at this index.
     */
    protected int selectedPosition;
    /**
     * Set by calculateTabWidths. When false, text tabs share the row by equal weight; when true,
     * each tab gets its measured fixed width.
     */
    protected boolean scrollable;

    /**
     * Tab models from the adapter or from setTabs. Click handlers look up ad-tracking data in this
     * list by tab index.
     */
    protected List<TabInfo.Tab> tabs = new ArrayList<>();
    protected int titleOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // This is 120 dp in pixels; at density 3.0 it is 360. A selected tab other than the first
        // settles this far from the left edge.
        titleOffset = (int) (getResources().getDisplayMetrics().density * 120);

        // The strip is created here so that every setter and populateTabStrip can assume it
        // exists; setTabStrip can replace it later.
        tabStrip = new SlidingTabStrip(context, null);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     */
    public SlidingTabLayout setTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
        return this;
    }

    /**
     * Takes effect only for tabs created afterwards. A resId of 0 makes createDefaultTabView build
     * a plain TextView instead.
     */
    public SlidingTabLayout setTabViewRes(int resId, int titleId) {
        tabLayoutRes = resId;
        tabTitleId = titleId;
        return this;
    }

    public SlidingTabLayout setTabIconRes(int resId, int id) {
        tabIconLayoutRes = resId;
        tabIconId = id;
        return this;
    }

    public SlidingTabLayout setTabTextColors(ColorStateList colors) {
        tabTextColor = colors;
        return this;
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener} to be used
     */
    public SlidingTabLayout setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public SlidingTabLayout setTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
        return this;
    }

    /**
     * Replaces this scroll view's only child, together with any tabs it held. A null argument
     * keeps the current strip. The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, the same
     * sizes the constructor uses.
     */
    public SlidingTabLayout setTabStrip(SlidingTabStrip tabStrip) {
        if (tabStrip != null) {
            removeAllViews();

            this.tabStrip = tabStrip;
            addView(tabStrip, -1, -2);
        }
        return this;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the
     * pager content (number of tabs and tab titles) does not change after this
     * call has been made.
     */
    public SlidingTabLayout setViewPager(ViewPager viewPager, boolean noTabFill) {
        // Existing tab views are cleared first, even when viewPager is null, so a second call
        // rebuilds the tabs instead of appending to them.
        this.tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // This replaces any listener already set on the pager. Outside code receives pager
            // events through this layout's setOnPageChangeListener instead.
            viewPager.setOnPageChangeListener(new InternalPageChangeListener());
            // The old selection is dropped so that scrollToTab marks the current tab again, even
            // when the new view sits at the same index.
            unselectCurrentTab();
            selectedView = null;
            // When noTabFill is true, the strip is left empty so the caller can fill it
            // afterwards, for example with setTabs.
            if (!noTabFill) {
                populateTabStrip();
            }
        }
        return this;
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab
     * view is not set via {@link #setTabViewRes(int, int)}.
     */
    protected TextView createDefaultTabView(CharSequence title, int width) {
        // Returns the title TextView, which may be nested inside the inflated root; the root is
        // what gets added to the strip. width is used only when scrollable is true.
        // populateTabStrip passes -1 only when the tab list is empty, and in that case
        // calculateTabWidths has just set scrollable to false.
        View textView = null;
        TextView balanceTextView = null;

        if (tabLayoutRes != 0) {
            textView = LayoutInflater.from(getContext()).inflate(tabLayoutRes,
                    tabStrip, false);
            balanceTextView = (TextView) textView
                    .findViewById(tabTitleId);
        }

        // With no custom layout, a styled TextView is built instead. Its ripple background is
        // resolved from the theme's selectableItemBackground attribute, so it follows the current
        // theme.
        if (textView == null) {
            Context context = getContext();
            textView = new TextView(context);
            ((TextView) textView).setGravity(Gravity.CENTER);
            ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) textView).setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) textView).setSingleLine(true);

            textView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            ((TextView) textView).setBackgroundResource(outValue.resourceId);

            ((TextView) textView).setAllCaps(true);

            final int p = (int) (15 * getResources().getDisplayMetrics().density);
            textView.setPadding(p, p, p, p);
        }

        // If the inflated layout has no view with tabTitleId but its root is a TextView, the root
        // serves as the title.
        if (balanceTextView == null && textView instanceof TextView) {
            balanceTextView = (TextView) textView;
        }

        if (title == null)
            title = "";

        // Non-scrolling tabs get width 0 and weight 1, so the LinearLayout divides the width
        // equally: four tabs on a 1080 px strip get 270 px each.
        if (!scrollable) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView
                    .getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
        } else {
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).width = width;
        }

        balanceTextView.setText(title);

        if (tabTextColor != null) {
            balanceTextView.setTextColor(tabTextColor);
        }

        // The view is appended, so a tab's index is its creation order; tabs must be created in
        // page order.
        tabStrip.addView(textView);

        return balanceTextView;
    }

    /**
     * Builds an image tab only from tabIconLayoutRes, so setTabIconRes must have been called
     * first. The image comes from the view with id tabIconId, and the tab width is fixed at 200 px
     * whether or not the tabs scroll.
     */
    protected ImageView createDefaultIconView(String imageUrl) {
        View view = null;
        ImageView imageView = null;

        if (tabIconLayoutRes != 0) {
            view = LayoutInflater.from(getContext()).inflate(tabIconLayoutRes,
                    tabStrip, false);
            imageView = (ImageView) view.findViewById(tabIconId);
        }

        // For tabs with nameType 1, populateTabStrip passes the tab's name as this URL.
        ImageLoader.loadAnimatedImage(imageView, imageUrl, false);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).width = 200;
        tabStrip.addView(view);

        return imageView;
    }


    protected void unselectCurrentTab() {
        if (selectedView != null)
            selectedView.setSelected(false);
    }

    /**
     * Hook for subclasses. scrollToTab calls it after marking the new tab selected and before
     * unselecting the old one; the base version does nothing.
     */
    protected void onTabSelected(View selectedView) {

    }

    /**
     * Returns null when selectedPosition is past the strip's last child, since getChildAt returns
     * null out of range.
     */
    public View getSelectTabView() {
        return tabStrip.getChildAt(selectedPosition);
    }

    /**
     * Once the pager rests on a tab (positionOffset 0), marks that tab selected. It then scrolls
     * so that the tab's left edge plus the drag offset in pixels sits titleOffset from the left;
     * only the first tab at rest scrolls to its own left edge. Out-of-range indexes are ignored.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // The identity check keeps repeated calls for the same tab from firing onTabSelected
            // again.
            if (positionOffset == 0 && selectedChild != selectedView) {
                selectedChild.setSelected(true);
                onTabSelected(selectedChild);

                // This runs before selectedView is reassigned, so it acts on the old tab, and an
                // override of unselectCurrentTab still sees the old tab in selectedView.
                unselectCurrentTab();

                selectedView = selectedChild;
            }

            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Example: tab 2 with left edge 500, offset 0 and titleOffset 360 scrolls to 140.
            // HorizontalScrollView clamps negative targets to 0, so the early tabs stay flush
            // left.
            if (tabIndex > 0 || positionOffset > 0) {
                scrollTo(targetScrollX - titleOffset, 0);
            } else {
                scrollTo(targetScrollX, 0);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The pager may already have a current item when the view is attached, so the strip is
        // scrolled to that tab here.
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Requires viewPager and its adapter to be set. The tab list comes from whichever known
     * adapter type supplies one. The loop still runs adapter.getCount() times, so a non-empty list
     * needs at least that many entries. With no list, titles come from getPageTitle.
     */
    protected void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final int tabSize = adapter.getCount();
        if (adapter instanceof TabsProvider) {
            tabs = ((TabsProvider) adapter).getTabs();
        } else if (adapter instanceof CommonTabFragment.TabPagerAdapter) {
            tabs = ((CommonTabFragment.TabPagerAdapter) adapter).getTabList();
        } else if (adapter instanceof TabbedListFragment.TabPagerAdapter) {
            tabs = ((TabbedListFragment.TabPagerAdapter) adapter).getTabs();
        } else if (adapter instanceof CommunityFragment.TabPagerAdapter) {
            tabs = ((CommunityFragment.TabPagerAdapter) adapter).getTabs();
        }
        // Runs even when tabs is empty, so scrollable is always recomputed; an empty list totals 0
        // and leaves scrollable false.
        List<Integer> tabWidths = calculateTabWidths(tabs);

        for (int i = 0; i < tabSize; i++) {
            final int index = i;
            View tabView = null;
            if (!CollectionUtils.isEmpty(tabs)) {
                TabInfo.Tab tab = tabs.get(i);
                // With nameType 1, the name is treated as an image URL and shown as an icon tab;
                // any other value gives a text tab.
                if (tab.getNameType() == 1) {
                    tabView = createDefaultIconView(tab.getName());
                } else {
                    tabView = createDefaultTabView(tab.getName(), tabWidths.get(i));
                }
            } else {
                tabView = createDefaultTabView(adapter.getPageTitle(i), -1);
            }

            // For TabPagerAdapter, slot 2 becomes an icon button. The view just created at index 2
            // is the strip's last child, so removing it and appending the button keeps index 2 in
            // place. The button has its own click listener, and continue skips the generic one
            // below.
            if (adapter instanceof TabPagerAdapter) {
                TabPagerAdapter tabPagerAdapter = ((TabPagerAdapter) adapter);
                boolean isIconSlot = i == 2 ? true : false;
                if (isIconSlot) {
                    // The third tab is replaced by an icon button with its own click handling
                    ImageView tabButtonView = new ImageView(getContext());
                    // Width is an equal share of the screen width: 1080 px over 5 pages gives 216
                    // px.
                    tabButtonView.setLayoutParams(
                            new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / adapter.getCount(), LayoutParams.WRAP_CONTENT));
                    tabButtonView.setImageDrawable(tabPagerAdapter.getTabIcon(i));
                    tabButtonView.setScaleType(ImageView.ScaleType.CENTER);
                    tabButtonView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tabSelectedListener != null) {
                                // A click on this slot only notifies the listener, with isClearTop
                                // false; the pager page does not change.
                                tabSelectedListener.onTabSelected(index, false);
                            }
                        }
                    });
                    tabStrip.removeViewAt(i);
                    tabStrip.addView(tabButtonView);
                    continue;
                } else {
                    // The other slots get the adapter's icon drawn above the title text.
                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setCompoundDrawablesWithIntrinsicBounds(null,
                                tabPagerAdapter.getTabIcon(i), null, null);
                    }
                    if (tabView instanceof CustomFontAlertTabClickableTextView) {
                        if (tabPagerAdapter.getViewType(i) != null) {
                            ((CustomFontAlertTabClickableTextView) tabView)
                                    .setViewType(tabPagerAdapter.getViewType(i));
                        }
                    }
                }
            }

            // getChildAt(i) is used rather than tabView, because the strip holds the root view
            // while createDefaultTabView returns the title, which may be nested.
            tabStrip.getChildAt(i).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewPager == null) {
                                return;
                            }

                            // The analytics label is the tab's text, or the text of a ViewGroup's
                            // first child if that child is a TextView, or the fixed label "ads"
                            // when that first child is an image.
                            if (v instanceof TextView) {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH,
                                        ((TextView) v).getText().toString(), null);
                            } else if (v instanceof ViewGroup) {
                                ViewGroup vg = (ViewGroup) v;
                                if (vg.getChildCount() > 0) {
                                    if (vg.getChildAt(0) instanceof TextView) {
                                        String name = ((TextView) vg.getChildAt(0)).getText().toString();
                                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH, name, null);
                                    } else if (vg.getChildAt(0) instanceof ImageView) {
                                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH, "ads", null);
                                    }
                                }
                            }

                            // The clicked view's index is found by comparing identity with each
                            // strip child.
                            for (int i = 0, z = tabStrip.getChildCount();
                                    i < z;
                                    i++) {
                                if (v == tabStrip.getChildAt(i)) {
                                    if (adapter instanceof TabPagerAdapter) {
                                        boolean isIconSlot = i == 2 ? true : false;
                                        if (isIconSlot) {
                                            tabSelectedListener.onTabSelected(i, false);
                                            return;
                                        }
                                    }
                                    boolean isClearTop;
                                    // Tapping the tab already shown reports isClearTop true, so
                                    // the listener can treat a repeat tap differently. Otherwise
                                    // the pager jumps to the page without animation.
                                    if (viewPager.getCurrentItem() != i) {
                                        isClearTop = false;
                                        viewPager.setCurrentItem(i, false);
                                    } else {
                                        isClearTop = true;
                                    }
                                    if (tabSelectedListener != null) {
                                        tabSelectedListener.onTabSelected(i, isClearTop);
                                    }
                                    // Ad tracking fires only when a tab model exists for this
                                    // index.
                                    if (!CollectionUtils.isEmpty(tabs) && tabs.size() > i) {
                                        AdTrackerHelper.getInstance()
                                                .trackClickList(tabs.get(i).getAdTrack());
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Width per text tab = label width + 2 × dpToPx(…, 15); e.g. a 60 px label with dpToPx giving 30
     * yields 120. Icon tabs get -1 and add nothing to the total. Side effect: sets scrollable.
     */
    protected List<Integer> calculateTabWidths(List<TabInfo.Tab> tabs) {
        final List<Integer> ret = new ArrayList<>();
        final TextPaint textPaint = new TextView(getContext()).getPaint();
        int width = 0;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo.Tab tab = tabs.get(i);
            if (tab.getNameType() == 1) {
                ret.add(-1);
                continue;
            }
            String name = tab.getName();
            if (name == null) {
                name = "";
            }
            final int w = (int) (textPaint.measureText(name) + CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 15) * 2);
            width += w;
            ret.add(w);
        }
        // Tabs only get fixed widths and scroll when together they are wider than the screen
        if (width > CommonUtils.getScreenWidth()) {
            // Example: three 400 px tabs total 1200 px, which exceeds a 1080 px screen, so
            // scrollable becomes true.
            scrollable = true;
        } else {
            scrollable = false;
        }
        return ret;
    }

    /**
     * Returns a new list of the strip's current children in order; later changes to the strip do
     * not show up in it.
     */
    public List<View> getTabViews() {
        final int tabStripChildCount = tabStrip.getChildCount();
        final List<View> ret = new ArrayList<>();
        for (int i = 0; i < tabStripChildCount; i++) {
            ret.add(tabStrip.getChildAt(i));
        }
        return ret;
    }

    /**
     * Supplies colors per tab position; setTabColorizer hands it to the strip.
     */
    public interface TabColorizer {

        int getIndicatorColor(int position);

        int getDividerColor(int position);

    }

    /**
     * Installed on the pager by setViewPager. It keeps the strip's indicator and scroll position
     * in step with paging, then forwards each event to pageChangeListener.
     */
    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last pager scroll state. onPageSelected uses it to tell a programmatic jump from a drag.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Events for pages with no tab, such as those before the strip is filled, are dropped
            // and not forwarded to pageChangeListener.
            if ((tabStripChildCount == 0)
                    || (position < 0)
                    || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Converts the fractional drag into pixels of the current tab: 0.5 of a 200 px tab
            // gives 100, so the strip scrolls in proportion.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
                    .getWidth()) : 0;

            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {

            tabStrip.setPageIndex(position);
            // The strip is updated here only when idle, for example after setCurrentItem without a
            // drag. During a drag, onPageScrolled already moves the strip and selects the tab once
            // the offset reaches 0.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }


            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Rewrites the title and icon of tab index from the adapter and records index as
     * selectedPosition. viewPager must be set, and the child must be a TextView or contain one
     * with id tabTitleId.
     */
    public void updateTabTitle(int index) {
        final PagerAdapter adapter = viewPager.getAdapter();

        final ViewGroup tabLayout = tabStrip;

        View textView = tabLayout.getChildAt(index);
        TextView tv = null;
        if (textView instanceof TextView) {
            tv = (TextView) textView;
        } else {
            tv = (TextView) textView.findViewById(tabTitleId);
        }

        tv.setText(adapter.getPageTitle(index));

        if (tabTextColor != null) {
            tv.setTextColor(tabTextColor);
        }

        if (adapter instanceof TabPagerAdapter) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    ((TabPagerAdapter) adapter).getTabIcon(index), null, null);
        }

        selectedPosition = index;
    }

    /**
     * populateTabStrip checks for this interface first when looking for the adapter's tab list.
     */
    public interface TabsProvider {

        List<TabInfo.Tab> getTabs();
    }

    /**
     * isClearTop is true when the tapped tab was already the current page. It is false for a page
     * change and for the icon slot.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(int index, Boolean isClearTop);
    }

    /**
     * Builds tabs from the given list instead of the adapter and attaches click handlers like
     * those in populateTabStrip; these handlers also record the clicked index in selectedPosition.
     * The strip is not emptied here. Calling setViewPager with noTabFill true empties it without
     * filling it, so that child i matches tab i.
     */
    public void setTabs(List<TabInfo.Tab> tabs) {
        // clear() empties the previous list object itself, so any other holder of that list sees
        // it emptied. A null argument leaves this.tabs empty and builds no tabs.
        this.tabs.clear();
        if (tabs != null) {
            this.tabs = tabs;
        }
        final List<Integer> tabWidths = calculateTabWidths(this.tabs);
        for (int i = 0; i < this.tabs.size(); i++) {
            final int index = i;
            if (!CollectionUtils.isEmpty(tabs)) {
                TabInfo.Tab tab = tabs.get(i);
                if (tab.getNameType() == 1) {
                    createDefaultIconView(tab.getName());
                } else {
                    createDefaultTabView(tab.getName(), tabWidths.get(i));
                }
            }
            // Relies on child i being the view just created for tab i; each icon or text tab adds
            // exactly one child.
            tabStrip.getChildAt(i).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewPager == null) {
                                return;
                            }

                            // Records the tapped tab's captured index, which getSelectTabView then
                            // uses.
                            selectedPosition = index;

                            if (v instanceof TextView) {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH,
                                        ((TextView) v).getText().toString(), null);
                            } else if (v instanceof ViewGroup) {
                                ViewGroup vg = (ViewGroup) v;
                                if (vg.getChildCount() > 0) {
                                    if (vg.getChildAt(0) instanceof TextView) {
                                        String name = ((TextView) vg.getChildAt(0)).getText().toString();
                                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH, name, null);
                                    } else if (vg.getChildAt(0) instanceof ImageView) {
                                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB, SensorsLogConst.ClickAction.SWITCH, "ads", null);
                                    }
                                }
                            }

                            for (int i = 0, z = tabStrip.getChildCount();
                                    i < z;
                                    i++) {
                                if (v == tabStrip.getChildAt(i)) {
                                    boolean isClearTop = true;
                                    if (viewPager.getCurrentItem() != i) {
                                        viewPager.setCurrentItem(i, false);
                                        isClearTop = false;
                                    }

                                    if (tabSelectedListener != null) {
                                        tabSelectedListener.onTabSelected(i, isClearTop);
                                    }
                                    if (!CollectionUtils.isEmpty(tabs) && tabs.size() > i) {
                                        AdTrackerHelper.getInstance()
                                                .trackClickList(tabs.get(i).getAdTrack());
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }
}
