package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.util.CommonUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Tab text that draws a red dot at its top-right corner while AlertHelper has an alert for its
 * view type. It listens only while attached to a window and only once a view type is set.
 */
public class CustomFontAlertTabClickableTextView extends CustomFontClickableTextView {

  private final Paint alertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int alertRadius = CommonUtils.dpToPx(3);
  private AlertHelper.ViewType viewType;
  private Subscription subscription;
  private boolean showAlert;

  public CustomFontAlertTabClickableTextView(Context context) {
    super(context);
    init();
  }

  public CustomFontAlertTabClickableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAlertTabClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    alertPaint.setColor(getResources().getColor(R.color.red_ED2136));
  }

  /**
   * Switches the alert source; an attached view starts listening to the new type at once.
   */
  public void setViewType(AlertHelper.ViewType viewType) {
    this.viewType = viewType;
    unsubscribe();
    if (isAttachedToWindow()) {
      subscribe();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    subscribe();
  }

  @Override
  protected void onDetachedFromWindow() {
    unsubscribe();
    super.onDetachedFromWindow();
  }

  /**
   * Shows the state AlertHelper already holds, then follows its updates on the main thread. An
   * alert counts when it is flagged or has a positive count.
   */
  private void subscribe() {
    if (viewType == null || subscription != null) {
      return;
    }
    AlertHelper alertHelper = AlertHelper.getInstance();
    setShowAlert(alertHelper.shouldShowAlert(viewType) || alertHelper.getAlertNum(viewType) > 0);
    subscription = alertHelper.observe(viewType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(bean -> setShowAlert(bean.isShowAlert() || bean.getAlertNum() > 0));
  }

  private void unsubscribe() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  protected void setShowAlert(boolean showAlert) {
    if (this.showAlert != showAlert) {
      this.showAlert = showAlert;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (showAlert) {
      canvas.drawCircle(getWidth() - alertRadius, alertRadius, alertRadius, alertPaint);
    }
  }
}
