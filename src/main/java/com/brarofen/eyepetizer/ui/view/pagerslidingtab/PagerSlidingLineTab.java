/*
 * Draws a single tab indicator for a ViewPager: a fixed-width bar along the bottom that slides
 * across the screen width, with the current page title above it. setViewPager hooks a dispatcher
 * into the pager, which tracks page and offset, redraws and forwards events to an optional
 * listener. updateTabs must then run to read the page count, since onDraw draws nothing while that
 * count is one or less. Titles longer than two characters are drawn in two colours.
 */
package com.brarofen.eyepetizer.ui.view.pagerslidingtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

/**
 * Tab strip that draws a sliding underline indicator together with the current page title.
 */
public class PagerSlidingLineTab extends HorizontalScrollView {
  private final int tabIndicatorWidth;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private int currentPage = 0;
  private int screenWidth;
  /**
   * Distance between the indicator positions of neighbouring pages.
   */
  private float pageWidth;
  private int selectedColor;
  private int secondaryTextColor;
  private int indicatorHeight;
  private int pageCount;
  private Paint paint;
  private float textSize;
  private float pageOffset = 0f;

  public PagerSlidingLineTab(Context context) {
    this(context, null);
  }

  public PagerSlidingLineTab(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PagerSlidingLineTab(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    tabIndicatorWidth = (int) ManagerUtils.dpToPxFloat(90);

    setFillViewport(true);
    // As a ViewGroup, the scroll view would otherwise skip onDraw, which is where the bar and
    // title are painted.
    setWillNotDraw(false);

    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(linearLayout);

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    screenWidth = displayMetrics.widthPixels;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
    selectedColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xCDFFFF);
    secondaryTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, 0xCDFFFF);
    indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, 1);
    textSize = getResources().getDimension(R.dimen.default_pretty_tab_text_size);
    a.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(textSize);

    paint.setTypeface(EyepetizerApplication.getInstance().getTypefaceManager().getTypeface(TypefaceManager.FontType.AG_MC));
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;

    if (viewPager.getAdapter() == null) {
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    }

    // Replaces any listener already set on the pager, so other code must register through
    // setOnPageChangeListener to keep receiving events.
    viewPager.setOnPageChangeListener(new PageChangeDispatcher());
  }

  public void updateTabs() {
    pageCount = viewPager.getAdapter().getCount();
    currentPage = viewPager.getCurrentItem();
    // Spreads the positions so the last page's bar ends at the screen edge. A width of 1080, a bar
    // of 270 and 3 pages give a step of 405, so page 2 spans 810 to 1080.
    pageWidth = (pageCount <= 1 ? Math.max(pageCount, 0) : ((screenWidth - tabIndicatorWidth) * 1.0f / (pageCount - 1)));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isInEditMode() || pageCount <= 1) {
      return;
    }

    float left;
    int height = getHeight();
    float width = tabIndicatorWidth;
    left = pageWidth * currentPage;
    if (pageOffset > 0 && currentPage < pageCount - 1) {
      // Mid-drag, the bar is interpolated toward the next page: page 0 at offset 0.5 with a step
      // of 405 gives left 202.5.
      left = ((1 - pageOffset) * left) + (pageWidth * (currentPage + 1) * pageOffset);
    }
    float top = height - indicatorHeight;

    paint.setColor(selectedColor);
    canvas.drawRect(left, top, left + width, height, paint);

    // The adapter must return a title for every page, since toString is called on it.
    String pageTitle = viewPager.getAdapter().getPageTitle(currentPage).toString();
    // The bar's centre is shifted 8 px right, with the baseline half a text size above the bar.
    float x = left + tabIndicatorWidth / 2 + 8.0f;
    float y = top - (textSize / 2);
    if (pageTitle.length() <= 2) {
      canvas.drawText(pageTitle, x, y, paint);
    } else {
      String firstPart = pageTitle.substring(0, 2);
      String secondPart = pageTitle.substring(2);

      float leadingPartWidth = paint.measureText(firstPart);
      float continuingPartWidth = paint.measureText(pageTitle);

      // The whole title is measured and centred on x. The first two characters and the rest are
      // then each centred in their own share, so the pieces line up as one string in two colours.
      float startX = x - continuingPartWidth / 2;
      canvas.drawText(firstPart, startX + leadingPartWidth / 2, y, paint);
      // The colour stays changed after this draw; the next frame resets it before painting the
      // bar.
      paint.setColor(secondaryTextColor);
      canvas.drawText(secondPart, startX + leadingPartWidth + (continuingPartWidth - leadingPartWidth) / 2, y, paint);
    }
  }

  private class PageChangeDispatcher implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
      currentPage = position;
      if (pageChangeListener != null) {
        pageChangeListener.onPageSelected(position);
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // position is the page on the left of the drag, and the offset moves the bar toward the next
      // page.
      currentPage = position;
      pageOffset = positionOffset;
      invalidate();
      if (pageChangeListener != null) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
      invalidate();
    }
  }
}
