/*
 * Receives the server's answer to flipping a follow switch. Success records the requested state in
 * the page-info bean, and an error puts the on-screen switch back to the state the bean still
 * holds. The bean therefore keeps the last confirmed value.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.bean.FollowPageBean;

class FollowSwitchSubscriber extends ApiResultSubscriber<Void> {
        private final boolean switchStatus;
        private final FollowPageBean.PageInfoListBean pageInfo;
        private final FollowManagerFragment.FollowAdapter.SwitcherViewHolder holder;

        FollowSwitchSubscriber(FollowManagerFragment fragment, FollowPageBean.PageInfoListBean pageInfo, boolean switch_status, FollowManagerFragment.FollowAdapter.SwitcherViewHolder holder) {
            this.pageInfo = pageInfo;
            this.switchStatus = switch_status;
            this.holder = holder;
        }

        @Override
        public void onError(int code, String message) {
            // The bean has not been updated yet, so it still holds the value from before the tap.
            holder.switcher.setCheckStatus(pageInfo.isSwitchStatus());
        }

        @Override
        public void onSuccess(String data) {
            pageInfo.setSwitchStatus(switchStatus);
        }
    }
