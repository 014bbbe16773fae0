/*
 * Entry page for a live room named by the "room_id" query parameter of the launching URI. onCreate
 * fetches the room info. A room whose status is "new" goes straight to playback; any other room
 * needs a logged-in user before loadRoom signs into the live service. The login dialog's result
 * comes back through onActivityResult. loadRoom shows an offline view when the network is down,
 * and that view's retry button calls loadRoom again.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.login.TCUserMgr;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveInterActivity extends BaseActivity {
    private View offlineView;

    protected void loadRoom() {
        if (!UrlUtils.isNetworkAvailable()) {
            CommonUtils.showError("网络异常，稍后重试");
        }
        // Without a network the offline view is shown and the method stops. The retry button
        // reruns this whole check later.
        if (!UrlUtils.isNetworkAvailable()) {
            this.offlineView.setVisibility(View.VISIBLE);
            return;
        }
        this.offlineView.setVisibility(View.GONE);
        // The URI is checked again here because loadRoom also runs from retry and after login, not
        // only from onCreate.
        if (getIntent().getData() != null) {
            // Hands the current account to the live service login. LiveLoginCallback receives the
            // outcome together with this activity.
            TCUserMgr.getInstance().loginInternal(AccountManager2.getInstance().getAccount(), new LiveLoginCallback(this));
            return;
        }
        CommonUtils.showError("房间信息错误");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 matches the login dialog request below. Any other outcome,
        // including a cancelled login, closes the page.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            loadRoom();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBarWith = ImmersionBar.with(this);
        immersionBarWith.transparentBar();
        immersionBarWith.init();
        setContentView(2131624023);
        this.offlineView = findViewById(2131429963);
        this.offlineView.setVisibility(View.GONE);
        // Retry reruns loadRoom, and the close button only finishes the page.
        findViewById(2131429959).setOnClickListener(view -> loadRoom());
        findViewById(2131429828).setOnClickListener(view -> finish());
        // Without a URI there is no room id, so the page reports the error and closes before any
        // request is made.
        if (getIntent().getData() == null) {
            CommonUtils.showError("房间信息错误");
            finish();
            return;
        }
        final String promoRoomId = getIntent().getData().getQueryParameter("room_id");
        ApiManager.getLiveRoomApi().getLiveRoomInfo(promoRoomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            @Override
            public void onError(int errorCode, String error) {
                LiveInterActivity.this.finish();
            }

            @Override
            public void onSuccess(Object object) {
                // Rooms with status "new" start playback without any login check.
                if ("new".equals(((RoomInfo) ((NewApiResult) object).getResult()).getRoomStatus())) {
                    PlayRoomUtils.startPlayByRoomId(LiveInterActivity.this, promoRoomId, true);
                } else if (!AccountManager2.getInstance().isLoggedIn()) {
                    // Request code 123 ties the dialog result to the check in onActivityResult.
                    AccountHelper.showLoginDialog(LiveInterActivity.this, 123);
                } else {
                    LiveInterActivity.this.loadRoom();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
