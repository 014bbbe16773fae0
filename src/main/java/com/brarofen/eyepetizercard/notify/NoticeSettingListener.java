/*
 * Turns notice-setting updates into red dots on the two tab titles of the notification screen. The
 * interaction part drives the first tab and the message part drives the second. Each dot shows
 * exactly when that part's data string is non-empty.
 */
package com.brarofen.eyepetizercard.notify;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizercard.widget.PointTextView;

import java.util.List;

/**
 * 消息提示点
 */
class NoticeSettingListener extends ConfigsManager.NoticeListener {
    final NotifyMsgFragment2 fragment;
    NoticeSettingListener(NotifyMsgFragment2 fragment_) {
        super();
        fragment = fragment_;
    }

    @Override
    public void onNoticeSetting(CommonInitBean.NoticeSetting noticeSetting) {
        // A null setting leaves both dots as they are.
        if (noticeSetting == null) {
            return;
        }
        // Indexes 0 and 1 need both tab views to exist already. NotifyTabsCallback calls setTabs
        // before it registers this listener.
        List<View> views = fragment.slidingTabLayout.getTabViews();
        // A missing part skips its tab, so that tab's dot keeps its previous state.
        if (noticeSetting.interaction != null) {
            //showPoint
            ((PointTextView) views.get(0).findViewById(R.id.tv_name)).setShowPoint(!TextUtils.isEmpty(noticeSetting.interaction.data));
        }

        if (noticeSetting.message != null) {
            ((PointTextView) views.get(1).findViewById(R.id.tv_name)).setShowPoint(!TextUtils.isEmpty(noticeSetting.message.data));
        }
    }
}
