/*
 * Shows upload progress as a thin bar with a percentage label that slides rightward to trail the
 * bar's leading edge. Each constructor calls initViews, which inflates the layout, sets child
 * sizes in code and starts the widget hidden. Callers set a maximum and then push values through
 * setProgress. updateProgress maps each value onto the screen width captured at construction to
 * decide where the label goes. onDetachedFromWindow passes hideAction, which hides the widget, to
 * ThreadHelper.removeFromMain.
 */
package com.brarofen.eyepetizer.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class UploadProgressBar extends LinearLayout {

  private ProgressBar progressBar;

  private TextView progressText;

  private TextView titleText;

  private View separatorLine;

  private int maxProgress = 100;

  private int progress = 0;

  /**
   * Full screen width in pixels, read once in initViews; progress is mapped onto this value rather
   * than onto the view's own measured width.
   */
  private int screenWidth;

  private Runnable hideAction = new Runnable() {
    @Override
    public void run() {
      setVisibility(View.GONE);
    }
  };

  public UploadProgressBar(Context context) {
    super(context);
    initViews(context);
  }

  public UploadProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public UploadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    // Inflated with no parent, so the layout's root layout attributes are ignored; the params set
    // below supply them before addView.
    View view = LinearLayout.inflate(context, R.layout.upload_progress_layout, null);
    progressBar = view.findViewById(R.id.pro_upload_progress);
    progressText = view.findViewById(R.id.tv_progress);
    titleText = view.findViewById(R.id.tv_title);
    separatorLine = view.findViewById(R.id.separator);

    FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ManagerUtils.dpToPxFloat(2.0F));
    progressBar.setLayoutParams(progressBarParams);

    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    progressText.setLayoutParams(textParam);

    FrameLayout.LayoutParams separatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ManagerUtils.dpToPxFloat(2.0F));
    separatorLine.setLayoutParams(separatorParams);

    LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(rootLayoutParams);

    // Starts hidden, and nothing in this class makes it visible again.
    setVisibility(View.GONE);
    screenWidth = CommonUtils.getScreenWidth();
    addView(view);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (hideAction != null) {
      ThreadHelper.removeFromMain(hideAction);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Reapplies the stored maximum, which defaults to 100, once inflation from XML completes.
    progressBar.setMax(maxProgress);
  }

  public void setMax(int max) {
    maxProgress = max;
    progressBar.setMax(maxProgress);
  }

  /**
   * Both methods lock on this widget, so the nested call re-enters the same monitor.
   */
  public synchronized void setProgress(int value) {
    updateProgress(value);
  }

  private synchronized void updateProgress(int value) {
    // A repeated value is skipped, so it triggers neither an animation nor a text update.
    if (progress == value)
      return;
    progress = value;
    progressBar.setProgress(value);
    // Bar's leading edge in pixels: with max 100 and a 1080-pixel screen, value 50 gives 540.
    float left = progress * 1.0f / maxProgress * screenWidth;
    float xEnd;
    // Move the label along with the bar once the bar has passed it
    if (progressText.getMeasuredWidth() != 0 && left > progressText.getMeasuredWidth() + progressText.getX() + progressText.getPaddingLeft() + progressText.getPaddingRight()) {
      // Puts the label's right side at the bar edge: a 200-pixel label with no padding at x 0,
      // with left at 540, passes the test and moves to x 340. The test requires left to exceed x
      // plus width and padding, so xEnd is always greater than x. The label therefore only moves
      // rightward, and it stays put when progress falls or before it has been measured.
      xEnd = left - (progressText.getMeasuredWidth() + progressText.getPaddingLeft() + progressText.getPaddingRight());
      ObjectAnimator translationAnim = ObjectAnimator.ofFloat(progressText, "x", xEnd);
      translationAnim.setInterpolator(new LinearInterpolator());
      translationAnim.setRepeatCount(0);
      translationAnim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
        }
      });
      translationAnim.start();
    }
    // The raw value is printed with a percent sign, so the text reads as a percentage only when
    // the maximum is 100.
    progressText.setText("UPLOADING " + value + "%");
  }
}
