/*
 * Shows a user row built from the cover user layout: an avatar, a name, an optional description
 * and a slot for one label view. The constructors inflate the layout and look up all four child
 * views. The setters then update those views independently, so they can be called in any order
 * after construction.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.AvatarView;

public class UserView extends LinearLayout {
  AvatarView avatarView;
  CustomFontTextView nameView;
  CustomFontTextView descriptionView;
  LinearLayout labelContainer;

  public UserView(@NonNull Context context) {
    this(context, null/* attrs */);
  }

  public void setAvatar(String url, String nickName) {
    // Delegates to AvatarView, passing both values on unchanged.
    avatarView.setAvatar(url, nickName);
  }

  public void setDescription(String description) {
    // An empty description hides the text view; a non-empty one makes it visible again, which
    // matters when a reused view was hidden by an earlier call.
    if (!StringUtils.isEmpty(description)) {
      UiUtils.setViewVisible(descriptionView);
      descriptionView.setText(description);
    } else {
      UiUtils.setViewGone(descriptionView);
    }
  }

  public void setTitle(String title) {
    nameView.setText(title);
  }

  public void setAvatarClickListener(OnClickListener listener) {
    // Guarded against a null avatar view, unlike the other setters.
    if (avatarView != null) {
      avatarView.setOnClickListener(listener);
    }
  }

   public void setLabel(View view) {
    // The container holds at most one label: old children are always removed, and a null view
    // leaves it empty.
    labelContainer.removeAllViews();
    if (view != null) {
      labelContainer.addView(view);
    }
  }

  public UserView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1/* defStyleAttr */);
  }

  public UserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.topic_include_cover_user, this);
    avatarView = (AvatarView) findViewById(R.id.cover_user_avatar);
    nameView = (CustomFontTextView) findViewById(R.id.cover_user_nickname);
    descriptionView = (CustomFontTextView) findViewById(R.id.cover_user_description);
    labelContainer = (LinearLayout) findViewById(R.id.cover_label_container);
  }
}
