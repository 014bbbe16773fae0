/*
 * Tab strip for tag tabs that draws no indicator and instead animates each tab's title and icon as
 * the pager scrolls. Each scroll callback records the page and offset. It then enlarges and
 * brightens the title of the tab being scrolled toward and fades its icon out, and does the
 * reverse for the tab being left. When there is no next tab to blend toward, the tab in
 * lastSelectedPosition is reset to the normal look if it differs from the current page.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public class SlidingTabTagStrip extends SlidingTabStrip {

    /**
     * Title sizes in the units TextView.setTextSize(float) takes; the selected size is the normal
     * size plus 2, for example 14 and 16.
     */
    private final float normalTextSize;
    private final float selectedTextSize;

    public SlidingTabTagStrip(Context paramContext) {
        this(paramContext, null);
    }

    public SlidingTabTagStrip(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.indicatorThickness = (int) ManagerUtils.dpToPxFloat(3.0F);
        ManagerUtils.dpToPxFloat(10.0F);
        ManagerUtils.dpToPxFloat(8.0F);
        this.tabIndicator.setColor(paramContext.getResources().getColor(R.color.text_theme_42));
        // Divides the pixel dimension by screen density to get a density-independent value,
        // because setTextSize(float) treats its argument as scaled pixels rather than raw pixels.
        normalTextSize = paramContext.getResources().getDimensionPixelSize(R.dimen.font_size_14) / EyepetizerApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        selectedTextSize = normalTextSize + 2;
    }

    // Tag tabs draw no indicator.
    @Override
    protected void onDraw(Canvas paramCanvas) {
    }

    @Override
    void onPageScrolled(int paramInt, float paramFloat) {
        this.selectedPosition = paramInt;
        this.selectionOffset = paramFloat;
        int curPosition = this.lastSelectedPosition;
        if (getChildCount() > 0) {
            // Each tab child is expected to hold its icon at index 1 and its title TextView at
            // index 2.
            View localView1 = getChildAt(this.selectedPosition);
            if (localView1 instanceof ViewGroup) {
                View now_title = ((ViewGroup) localView1).getChildAt(2);
                // As the offset goes from 0 to 1, the current tab moves from the selected look
                // (selected size, title alpha 1, icon hidden) to the normal look (normal size,
                // title alpha 0.8, icon alpha 0.6).
                View now_icon = ((ViewGroup) localView1).getChildAt(1);
                ((TextView) now_title).setTextSize(selectedTextSize + (normalTextSize - selectedTextSize) * this.selectionOffset);
                ((TextView) now_title).setAlpha(0.8f + 0.2f * (1 - this.selectionOffset));
                now_icon.setAlpha(0.6f * this.selectionOffset);
            }
            // Blends toward the next tab only while an offset remains and a next tab exists; at
            // offset 0.25 with sizes 14 and 16, the current title becomes 15.5 at alpha 0.95 with
            // icon alpha 0.15, and the next title becomes 14.5 at alpha 0.85 with icon alpha 0.45.
            if (this.selectionOffset > 0 && this.selectedPosition < getChildCount() - 1) {
                View hover_title;
                View hover_icon;
                ViewGroup localView2 = (ViewGroup) getChildAt(this.selectedPosition + 1);
                hover_title = localView2.getChildAt(2);
                hover_icon = localView2.getChildAt(1);
                ((TextView) hover_title).setTextSize(normalTextSize + (selectedTextSize - normalTextSize) * this.selectionOffset);
                ((TextView) hover_title).setAlpha(0.8f + 0.2f * this.selectionOffset);
                hover_icon.setAlpha(0.6f * (1 - this.selectionOffset));
            } else if (curPosition != -1 && curPosition != this.selectedPosition) {
                View hover_title;
                View hover_icon;
                // Reached when the offset is 0 or the page is the last one: the previously
                // selected tab, if there is one and it differs, snaps back to the normal size and
                // alphas.
                ViewGroup oldViewGroup = (ViewGroup) getChildAt(curPosition);
                hover_title = oldViewGroup.getChildAt(2);
                hover_icon = oldViewGroup.getChildAt(1);
                ((TextView) hover_title).setTextSize(normalTextSize);
                ((TextView) hover_title).setAlpha(0.8f);
                hover_icon.setAlpha(0.6f);
            }

        }
    }
}
