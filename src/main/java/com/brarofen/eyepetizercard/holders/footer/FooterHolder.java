/*
 * Shows the bottom row of a list in one of three states: a running loading spinner while more
 * items can come, an end image when the list is done, or a text message when it is empty. Callers
 * set the state with hasMore or setStatus. Each call stores the state and, once the views are
 * found, redraws through updateStatus, which first hides all three views and then shows the one
 * the state picks.
 */
package com.brarofen.eyepetizercard.holders.footer;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.app.common.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.widget.LoadingView;

public abstract class FooterHolder<D> extends BaseCardHolder<D> {

  private ImageView iv_end;
  private TextView v_end;
  private LoadingView v_footer_loading;

  private boolean hasMore;
  /**
   * Starts at END, so a footer bound before any call shows the end image.
   */
  private int status = END;
  public static final int MORE = 0;
  public static final int END = 1;
  public static final int EMPTY = 2;

  public FooterHolder(@NonNull ViewGroup parent) {
    super(StringUtil.inflate(parent, 2131624306, parent, false));
    initView();
  }

  public void hasMore(boolean hasMore) {
    // Maps true to MORE and false to END; EMPTY can only be set through setStatus.
    int status = hasMore ? MORE : END;
    this.status = status;

    setStatus(status);
  }

  protected void initView() {
    v_end = findView(R.id.v_end);
    iv_end = findView(R.id.iv_end);
    v_footer_loading = findView(R.id.v_footer_loading);
    v_footer_loading.setSize(CommonUtils.dpToPx(30f));
    itemView.setBackgroundColor(Color.TRANSPARENT);

  }

  @Override
  protected void onBind(D data) {
    super.onBind(data);
  }

  public void setStatus(int status) {
    this.status = status;

    // Skips the redraw while v_end is not found, but the new status is still stored.
    if (v_end == null) {
      return;
    }
    updateStatus();
  }

  void updateStatus() {
    // Hides every view and stops the spinner first, so a footer the list reuses never keeps the
    // view of its last state.
    v_end.setVisibility(View.GONE);
    iv_end.setVisibility(View.GONE);
    v_footer_loading.setVisibility(View.GONE);
    v_footer_loading.setLoading(false);

    switch (status) {
      case MORE:
        v_footer_loading.setVisibility(View.VISIBLE);
        v_footer_loading.setLoading(true);
        break;
      case END:
        iv_end.setVisibility(View.VISIBLE);
        break;
      case EMPTY:
      // Any unknown status value falls through to the same text message as EMPTY.
      default:
        v_end.setText(2131952920);
        v_end.setVisibility(View.VISIBLE);

        break;
    }
  }
}
