/*
 * Follow button for one FollowModel. setFollow and its two aliases bind the model and redraw, and
 * a tap runs toggleFollow, which asks CardAPIUtil to follow or unfollow based on the model's
 * current flag. While the request runs, the updating flag dims the button and blocks further taps.
 * The success callbacks write the new flag into the model, and both success and failure redraw
 * only if the same model is still bound. The styleType read from the layout chooses between the
 * theme-coloured and the white unfollowed look.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

/**
 * Follow/unfollow button for a FollowModel. A tap sends the opposite of the current state; the
 * model and the look change once the server confirms. A null model hides the button.
 */
public class FollowButton extends CustomFontTextView {

  private FollowModel follow;
  private int styleType;
  /**
   * True from a tap until its request returns or a new model is bound; updateView reads it to set
   * the alpha.
   */
  private boolean updating;

  public FollowButton(Context context) {
    super(context);
    initAttrs(context, null);
  }

  public FollowButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }

  private void initAttrs(Context context, AttributeSet attrs) {
    setFontType(TypefaceManager.FontType.HS_MEDIUM);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowButton);
    // Index 0 of the FollowButton styleable picks the style, as in SelectButton; 0 when absent.
    styleType = typedArray.getInt(0, 0);
    typedArray.recycle();
    setOnClickListener(v -> toggleFollow());
  }

  public void setFollow(FollowModel follow) {
    this.follow = follow;
    // Rebinding clears the in-flight state, so a new model can be tapped at once even if a request
    // for the old one is still pending.
    updating = false;
    updateView();
  }

  public void bindFollow(FollowModel follow) {
    setFollow(follow);
  }

  public void setFollowModel(FollowModel follow) {
    setFollow(follow);
  }

  /**
   * Half alpha marks a request in flight.
   */
  private void updateView() {
    if (follow == null) {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    setAlpha(updating ? 0.5F : 1.0F);
    if (follow.isFollowed()) {
      setText(R.string.view_followed);
      setTextColor(getResources().getColor(R.color.white_100_percent));
      setBackgroundResource(R.drawable.background_circle_button_active);
    } else {
      setText(R.string.view_follow);
      // Style 0 takes its colours from the theme, any other style is the white one.
      if (styleType == 0) {
        TypedValue textColor = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.textColorH2, textColor, true);
        setTextColor(textColor.data);
        TypedValue border = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.backgroundCircleButtonBorder, border, true);
        setBackgroundResource(border.resourceId);
      } else {
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.background_circle_button_border_white);
      }
    }
  }

  /**
   * Logged-out users get the login dialog. Taps while a request is in flight are ignored.
   */
  private void toggleFollow() {
    // The login check comes first, so a logged-out tap shows the dialog even when no model is
    // bound.
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.showLoginDialog(UiUtils.getActivity(this), -1);
      return;
    }
    if (updating || follow == null) {
      return;
    }
    // The model is captured so the callbacks update the one that was tapped, even if the button is
    // rebound before the server answers.
    final FollowModel target = follow;
    updating = true;
    updateView();
    CardAPIUtil.CardAPIUtilListener listener = new CardAPIUtil.CardAPIUtilListener() {
      @Override
      public void doFollowSuccess(String uid, String source) {
        finish(target, true);
      }

      @Override
      public void doFollowError(int code, String error) {
        fail(target, error);
      }

      @Override
      public void doUnfollowSuccess() {
        finish(target, false);
      }

      @Override
      public void doUnfollowError(int code, String error) {
        fail(target, error);
      }
    };
    if (target.isFollowed()) {
      CardAPIUtil.getInstance().unfollow(target.getResourceId(), target.getResourceType(), listener);
    } else {
      CardAPIUtil.getInstance().follow(target.getResourceId(), target.getResourceType(), listener);
    }
  }

  /**
   * The model gets the confirmed flag whether or not it is still bound; the button is redrawn only
   * when it is.
   */
  private void finish(FollowModel target, boolean followed) {
    target.setFollowed(followed);
    if (target == follow) {
      updating = false;
      updateView();
    }
  }

  private void fail(FollowModel target, String error) {
    if (target == follow) {
      updating = false;
      updateView();
    }
    // The toast shows even if the button has since been rebound; a null or empty message shows
    // nothing.
    if (error != null && !error.isEmpty()) {
      CommonUtils.showToast(error);
    }
  }
}
