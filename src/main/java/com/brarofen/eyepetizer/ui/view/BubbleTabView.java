/*
 * A count badge styled in code: a red background, white 12dp text and padding twice as wide as it
 * is tall, hidden at first. Each constructor calls init, so every instance registers with the bus
 * exactly once. call filters events by code, data type and alert type, then hands the visibility
 * change to post, so the view is touched on the UI thread whichever thread delivers the event.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Bubble over the tab bar that shows how many new replies there are. It listens on RxBus from its
 * creation (its owner removes it again) for event 103, AlertHelper's alert counts, and shows
 * itself while the reply count is above 0. A tap goes to the BubbleClickListener.
 */
public class BubbleTabView extends CustomFontTextView implements RxBus.EventListener2 {

  public interface BubbleClickListener {
    void onBubbleClick();
  }

  private BubbleClickListener bubbleClickListener;

  public BubbleTabView(Context context) {
    super(context);
    init();
  }

  public BubbleTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BubbleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    setBackgroundColor(getResources().getColor(R.color.red_ED2136));
    int padding = CommonUtils.dpToPx(6);
    // Horizontal padding is twice the vertical padding, e.g. 12dp by 6dp.
    setPadding(padding * 2, padding, padding * 2, padding);
    setVisibility(GONE);
    setOnClickListener(v -> {
      // Hides itself before the listener runs, so the bubble is gone even if no listener is set.
      setVisibility(GONE);
      if (bubbleClickListener != null) {
        bubbleClickListener.onBubbleClick();
      }
    });
    RxBus.getInstance().addListener(this);
  }

  public void setOnBubbleClickListener(BubbleClickListener bubbleClickListener) {
    this.bubbleClickListener = bubbleClickListener;
  }

  @Override
  public void call(RxEvent event) {
    // Ignores any event with another code or with data that is not an AlertBean.
    if (event.getCode() != 103 || !(event.getData() instanceof AlertHelper.AlertBean)) {
      return;
    }
    AlertHelper.AlertBean bean = (AlertHelper.AlertBean) event.getData();
    // Only the main-menu reply tab's count affects this bubble.
    if (bean.getType() != AlertHelper.ViewType.MAIN_MENU_TAB_REPLY) {
      return;
    }
    int count = bean.getAlertNum();
    // count is captured when the event arrives. A count of 0 or below hides the bubble and leaves
    // the old text in place.
    post(() -> {
      if (count > 0) {
        setText(String.valueOf(count));
        setVisibility(VISIBLE);
      } else {
        setVisibility(GONE);
      }
    });
  }
}
