package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyPrivateMessage;
import com.brarofen.eyepetizercard.widget.AvatarView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Private message row with avatar, unread dot and a delete area that removes the message on the
 * server.
 */
public class NotifyPrivateMessageHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyPrivateMessageHolder.class.getSimpleName();

  protected View v_delete;
  protected AvatarView v_avatar;
  protected TextView v_title;
  protected TextView v_time;
  protected View v_line;
  protected View v_unread;
  protected TextView v_message;
  protected View v_delete_container;

  /**
   * Told which adapter position to drop after a delete request finishes.
   */
  protected DelListener mDelListener;

  public void setDelListener(DelListener delListener) {
    mDelListener = delListener;
  }

  public interface DelListener {
    void onDel(int index);
  }

  public NotifyPrivateMessageHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_private_message, parent));
  }

  @Override protected void onCreate() {
    super.onCreate();
    v_delete = findView(R.id.v_delete);
    v_avatar = (AvatarView) findView(R.id.v_avatar);
    v_title = (TextView) findView(R.id.v_title);
    v_time = (TextView) findView(R.id.v_time);
    v_line = findView(R.id.v_line);
    v_unread = findView(R.id.v_unread);
    v_message = (TextView) findView(R.id.v_message);
    v_delete_container = findView(R.id.v_delete_container);
  }

  void updateRead(boolean unread) {
    if (unread) {
      visible(v_unread);
    } else {
      gone(v_unread);
    }
  }

  @Override protected void onBind(final Notify model) {
    super.onBind(model);

    if (model instanceof NotifyPrivateMessage) {
      final NotifyPrivateMessage notify = (NotifyPrivateMessage) model;

      try {
        showTracking(notify.trackingData);
      } catch (Exception e) {
        e.getMessage();
      }

      //只有可删除的消息才显示删除区域
      ViewGroup.LayoutParams lp = v_delete_container.getLayoutParams();

      // Width 0 collapses the delete area for messages that cannot be deleted, and deletable ones
      // get 80dp. The params are reset only when the width changes, so not every bind triggers a
      // relayout.
      int width = notify.canDelete ? CommonUtils.dpToPx(80f) : 0;
      if (lp.width != width) {
        lp.width = width;
        v_delete_container.setLayoutParams(lp);
      }

      itemView.setClickable(notify.canDelete);

      v_title.setText(notify.title);
      v_message.setText(notify.desc);
      v_time.setText(notify.time);

      // Avatar click opens the user link. It is wired only when the list has at least one entry.
      if (notify.avatarList != null && !notify.avatarList.isEmpty()) {
        v_avatar.setAvatar(notify.avatarList.get(0), "");
        v_avatar.setOnClickListener((v) -> {
          try {
            linkClick(notify.userLink, notify.userTrackingData);
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
      }

      updateRead(notify.unread);

      // Marks the model read as well as the view, so the dot stays gone when the row is rebound.
      itemView.setOnClickListener((v) -> {
        linkClick(notify.link, notify.trackingData);

        notify.unread = false;
        updateRead(false);
      });

      v_delete.setOnClickListener((v) -> {
        ApiManager.getVersionApi()
            .delPrivateMsg(notify.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<String>() {
              // The row is dropped on error as well as on success. getAdapterPosition() returns -1
              // (NO_POSITION) if the row is no longer bound, so onDel must handle that.
              @Override public void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                if (mDelListener != null) {
                  mDelListener.onDel(getAdapterPosition());
                }
              }

              @Override public void onSuccess(NetResult<String> result) {
                super.onSuccess(result);
                String data = result.getResult();
                if (mDelListener != null) {
                  mDelListener.onDel(getAdapterPosition());
                }
              }
            });
      });
    }
  }
}
