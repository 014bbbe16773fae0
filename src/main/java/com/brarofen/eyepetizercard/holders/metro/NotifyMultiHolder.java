package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyMulti;
import com.brarofen.eyepetizercard.widget.AvatarView;

import java.util.List;

/**
 * Row with up to two avatars and an unread count pushed by ConfigsManager.
 */
public class NotifyMultiHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyMultiHolder.class.getSimpleName();

  ViewGroup v_count_container;
  TextView v_title;
  TextView v_count;
  TextView v_desc;
  FrameLayout v_icon_container;
  TextView v_message;
  protected ConfigsManager.NoticeListener heartListener;

  public NotifyMultiHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_multi, parent));
  }

  @Override protected void onCreate() {
    super.onCreate();
    v_icon_container = (FrameLayout) findView(R.id.v_icon_container);
    v_count_container = (ViewGroup) findView(R.id.v_count_container);
    v_count = (TextView) findView(R.id.v_count);
    v_title = (TextView) findView(R.id.v_title);
    v_desc = (TextView) findView(R.id.v_desc);
    v_message = (TextView) findView(R.id.v_message);

  }

  /**
   * Unregistering on detach stops an off-screen row from receiving notice updates.
   */
  @Override public void onViewDetachedFromWindow() {
    super.onViewDetachedFromWindow();
    if (heartListener != null) {
      ConfigsManager.getInstance().removeNoticeListener(heartListener);
    }
  }

  @Override protected void onBind(final Notify model) {
    super.onBind(model);

    if (model instanceof NotifyMulti) {
      final NotifyMulti notify = (NotifyMulti) model;

      try {
        showTracking(notify.trackingData);
      } catch (Exception e) {
        e.getMessage();
      }

      v_title.setText(notify.title);

      // Type "multi" shows desc in v_desc. Any other type shows the same text in v_message
      // instead.
      if ("multi".equals(notify.type)) {
        CommonUtils.hideView(v_message);
        CommonUtils.showView(v_desc);
        v_desc.setText(notify.desc);
      } else {
        CommonUtils.hideView(v_desc);
        CommonUtils.showView(v_message);
        v_message.setText(notify.desc);
      }

      bindAvatar(notify.avatarList);

      itemView.setOnClickListener(v -> {
        linkClick(notify.link, notify.trackingData);
      });

      // Remove the previous bind's listener first. Otherwise a recycled row would keep old
      // listeners that still write counts for earlier items.
      if (heartListener != null) {
        ConfigsManager.getInstance().removeNoticeListener(heartListener);
      }
      heartListener = new ConfigsManager.NoticeListener() {
        @Override public void onNoticeSetting(CommonInitBean.NoticeSetting model) {
          if (model == null) return;

          // Only the "private_message" key has a count. Other keys leave the badge as it is.
          if ("private_message".equals(notify.key)) {
            setCount(model.privateMessage);
          }
        }
      };
      ConfigsManager.getInstance().addNoticeListener(heartListener);
    }
  }

  /**
   * Clears the container first so avatars never pile up across binds. A null or empty list leaves
   * it empty. One avatar fills it, centered. With more, only the first two are shown.
   */
  void bindAvatar(List<String> avatarList) {
    v_icon_container.removeAllViews();

    if (avatarList == null) return;

    if (avatarList.size() == 1) {
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER;
      AvatarView avatar = new AvatarView(getContext());
      avatar.setAvatar(avatarList.get(0), "");
      v_icon_container.addView(avatar, params);
    } else {
      if (avatarList.size() > 1) {
        // Multi-avatar layout uses two 36dp avatars, the first at the start edge and the second at
        // the bottom right, each with a translucent white ring.
        int size = CommonUtils.dpToPx(36f);
        for (int i = 0; i < avatarList.size(); i++) {
          if (i == 2) {
            break;
          } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            String url = avatarList.get(i);

            if (i == 0) {
              params.gravity = Gravity.START;
            } else {
              params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }

            AvatarView avatar = new AvatarView(getContext());
            avatar.setRingColor(Color.parseColor("#66ffffff"));
            avatar.setAvatar(url, "");
            v_icon_container.addView(avatar, params);
          }
        }
      }
    }
  }

  /**
   * An absent or empty data string hides the badge instead of showing an empty one.
   */
  void setCount(CommonInitBean.CommonInit model) {
    if (model == null || TextUtils.isEmpty(model.data)) {
      CommonUtils.hideView(v_count_container);
    } else {
      v_count.setText((model.data));
      CommonUtils.showView(v_count_container);
    }
  }
}
