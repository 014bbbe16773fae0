package com.brarofen.eyepetizercard.widget.mainbottomtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * The main page's bottom bar: one icon per tab, each with a normal and a selected picture, and a
 * red badge dot per tab. A tab whose two pictures are the same is an action (publish): tapping it
 * reports the tap but leaves the selection as it is. Tapping any other tab selects it, then
 * reports it.
 */
public class BottomTab extends LinearLayout {

  public interface BottomTabListener {
    void onTabClick(int index);
  }

  private int[][] icons = new int[0][];
  private ImageView[] tabViews = new ImageView[0];
  private boolean[] badges = new boolean[0];
  private BottomTabListener listener;
  private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int badgeRadius = CommonUtils.dpToPx(3);

  public BottomTab(Context context) {
    super(context);
    init();
  }

  public BottomTab(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setOrientation(HORIZONTAL);
    setWillNotDraw(false);
    badgePaint.setColor(getResources().getColor(R.color.red_ED2136));
  }

  /**
   * One {normal, selected} pair of drawable ids per tab; takes effect with createTabs.
   */
  public void setIcons(int[][] icons) {
    this.icons = icons;
  }

  /**
   * Replaces the tabs with one per icon pair, none selected and no badges.
   */
  public void createTabs() {
    removeAllViews();
    tabViews = new ImageView[icons.length];
    badges = new boolean[icons.length];
    for (int i = 0; i < icons.length; i++) {
      final int index = i;
      FrameLayout cell = new FrameLayout(getContext());
      ImageView icon = new ImageView(getContext());
      icon.setImageResource(icons[i][0]);
      cell.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      cell.setOnClickListener(v -> onTabTapped(index));
      addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
      tabViews[i] = icon;
    }
  }

  private void onTabTapped(int index) {
    if (icons[index][0] != icons[index][1]) {
      selectTab(index);
    }
    if (listener != null) {
      listener.onTabClick(index);
    }
  }

  public void setDefaultTab(int index) {
    selectTab(index);
  }

  /**
   * Shows the tab as selected and the others as normal, without reporting a tap. An index outside
   * the tabs is ignored.
   */
  public void selectTab(int index) {
    if (index < 0 || index >= tabViews.length) {
      return;
    }
    for (int i = 0; i < tabViews.length; i++) {
      tabViews[i].setImageResource(icons[i][i == index ? 1 : 0]);
    }
  }

  public void setBottomTabListener(BottomTabListener listener) {
    this.listener = listener;
  }

  public void setBadgeVisible(int index, boolean visible) {
    if (index >= 0 && index < badges.length) {
      badges[index] = visible;
      invalidate();
    }
  }

  public boolean isBadgeShown(int index) {
    return index >= 0 && index < badges.length && badges[index];
  }

  /**
   * The dot sits at the upper right of the tab's icon.
   */
  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    for (int i = 0; i < tabViews.length; i++) {
      if (badges[i]) {
        View icon = tabViews[i];
        View cell = (View) icon.getParent();
        canvas.drawCircle(cell.getLeft() + icon.getRight(), cell.getTop() + icon.getTop() + badgeRadius,
            badgeRadius, badgePaint);
      }
    }
  }
}
