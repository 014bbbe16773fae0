package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyNormal;
import com.brarofen.eyepetizercard.widget.AvatarView;

/**
 * Row for a NotifyNormal item with icon, title and a count badge fed by ConfigsManager.
 */
public class NotifyNormalHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyNormalHolder.class.getSimpleName();

  protected View v_count_container;
  protected TextView v_title;
  protected TextView v_count;
  protected AvatarView v_icon;
  protected View line_dividing;
  protected ConfigsManager.NoticeListener heartListener;

  public NotifyNormalHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_normal, parent));
  }

  @Override protected void onCreate() {
    super.onCreate();
    v_count_container = findView(R.id.v_count_container);
    v_title = (TextView) findView(R.id.v_title);
    v_count = (TextView) findView(R.id.v_count);
    v_icon = (AvatarView) findView(R.id.v_icon);
    line_dividing = findView(R.id.line_dividing);
  }

  @Override public void onViewDetachedFromWindow() {
    super.onViewDetachedFromWindow();
    if (heartListener != null) {
      ConfigsManager.getInstance().removeNoticeListener(heartListener);
    }
  }

  @Override protected void onBind(Notify model) {
    super.onBind(model);

    if (model instanceof NotifyNormal) {
      final NotifyNormal notify = (NotifyNormal) model;

      try {
        showTracking(notify.trackingData);
      } catch (Exception e) {
        e.getMessage();
      }

      // The badge starts hidden and empty on each bind. Only a later notice update can show it.
      CommonUtils.hideView(v_count_container);
      v_title.setText(notify.title);
      v_count.setText("");

      v_icon.setAvatar((notify.iconId), "");
      if ("added_fans".equals(notify.key)) {
        gone(line_dividing);
      }

      itemView.setOnClickListener((v) -> clickLinkWithLogin(notify, v));

      // Replace any listener left from a previous bind, so a recycled row updates only for its
      // current item.
      if (heartListener != null) {
        ConfigsManager.getInstance().removeNoticeListener(heartListener);
      }

      heartListener = new ConfigsManager.NoticeListener() {
        @Override public void onNoticeSetting(CommonInitBean.NoticeSetting model) {
          if (model == null) return;

          // like_received reads likeReceived and added_fans reads addedFans. Any other key keeps
          // the badge hidden.
          if ("like_received".equals(notify.key)) {
            setCount(model.likeReceived);
          } else if ("added_fans".equals(notify.key)) {
            setCount(model.addedFans);
          }
        }
      };
      ConfigsManager.getInstance().addNoticeListener(heartListener);
    }
  }

  /**
   * For like and fan rows, a logged-out user is sent with login=1 added to the link. The link is
   * written back into the model, so the contains check keeps repeat clicks from adding it again.
   */
  public void clickLinkWithLogin(NotifyNormal notify, View v) {
    if ("like_received".equals(notify.key) || "added_fans".equals(notify.key)) {
      if (!AccountManager2.getInstance().isLoggedIn()
          && (notify.link == null || !notify.link.contains("login=1"))) {
        String link = notify.link;
        String[] params = {"login=1"};
        String result;
        if (link == null) {
          result = "";
        } else {
          // 拼接查询参数，多个参数之间用 & 分隔
          StringBuilder query = new StringBuilder();
          for (int i = 0; i < params.length; i++) {
            if (i != 0) {
              query.append("&");
            }
            query.append(params[i]);
          }
          // Chooses the separator: "page" gives "page?login=1", and "a?x=1&y=2" gives
          // "a?x=1&y=2&login=1".
          String base = link.endsWith("?") ? link
              : link.contains("?") ? link + "&" : link + "?";
          result = base + query.toString();
        }
        notify.link = result;
      }
    }
    linkClick(notify.link, notify.trackingData);
  }

  void setCount(CommonInitBean.CommonInit model) {
    if (model == null || TextUtils.isEmpty(model.data)) {
      CommonUtils.hideView(v_count_container);
    } else {
      v_count.setText((model.data));
      CommonUtils.showView(v_count_container);
    }
  }
}
