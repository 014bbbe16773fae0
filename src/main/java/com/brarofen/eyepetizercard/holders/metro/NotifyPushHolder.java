package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyPush;
import com.brarofen.eyepetizercard.widget.AvatarView;

/**
 * Push notification row with an avatar or icon, unread dot and time.
 */
public class NotifyPushHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyPushHolder.class.getSimpleName();

  protected TextView v_title;

  protected TextView v_time;

  protected AvatarView v_avatar;

  protected TextView v_desc;

  protected View v_line;

  protected View v_unread;

  public NotifyPushHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_push, parent));
  }

  @Override protected void onCreate() {
    super.onCreate();
    v_title = (TextView) findView(R.id.v_title);
    v_time = (TextView) findView(R.id.v_time);
    v_desc = (TextView) findView(R.id.v_desc);
    v_avatar = (AvatarView) findView(R.id.v_avatar);
    v_line = findView(R.id.v_line);
    v_unread = findView(R.id.v_unread);
  }

  /**
   * When unread is false, the dot is gone and takes no space.
   */
  void updateRead(boolean unread) {
    if (unread) {
      visible(v_unread);
    } else {
      gone(v_unread);
    }
  }

  @Override protected void onBind(final Notify model) {
    super.onBind(model);

    if (model instanceof NotifyPush) {
      final NotifyPush notify = (NotifyPush) model;

      try {
        showTracking(notify.trackingData);
      } catch (Exception e) {
        e.getMessage();
      }

      v_time.setText(notify.time);
      v_title.setText(notify.title);
      v_desc.setText(notify.desc);

      updateRead(notify.unread);

      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_line.getLayoutParams();

      // A null or empty avatarList throws here and falls back to notify.icon with the divider
      // flush left. With an avatar, the divider is indented 17dp.
      try {
        v_avatar.setAvatar(notify.avatarList.get(0), "");
        params.leftMargin = CommonUtils.dpToPx(17f);
      } catch (Exception e) {
        v_avatar.setAvatar(notify.icon, "");
        params.leftMargin = 0;
      }
      v_line.setLayoutParams(params);

      // Clearing unread on the model keeps the dot hidden after rebinding.
      itemView.setOnClickListener(v -> {
        linkClick(notify.link, notify.trackingData);

        notify.unread = false;
        updateRead(false);
      });
    }
  }
}
