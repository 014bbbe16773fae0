/*
 * Screen opened with a room id that shows a root view under transparent system bars.
 * startWithRoomId puts the id into the intent, and onCreate reads it back into roomId, which the
 * binding's retry handler passes on to start a replay. A connectivity broadcast receiver is
 * registered in onResume and unregistered in onPause, so it listens only while the screen is in
 * the foreground. pageUrl reports the page name plus any query string from the intent's data URI.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.R;

public class VodInterActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    protected View vRoot;

    protected String roomId;

    public static void startWithRoomId(Activity activity, String roomId) {
        Intent intent = new Intent(activity, VodInterActivity.class);
        intent.putExtra("room_id", roomId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.init();
        setContentView(2131624023);
        ButterKnife.bind(this);

        // roomId is null if the launching intent lacks the extra.
        roomId = getIntent().getStringExtra("room_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must stay paired with the registration in onResume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                activeNetworkInfo.isAvailable();
            }
        }
    };

    @Override
    public String pageUrl() {
        //是否有参数
        if (getIntent().getData() != null) {
            // Example: a data URI ending in ?id=5&x=1 gives "live_play?id=5&x=1"; an empty query
            // gives plain "live_play".
            String queryStr = getIntent().getData().getQuery();
            return new StringBuilder().append("live_play").append(TextUtils.isEmpty(queryStr) ? "" : "?" + queryStr).toString();
        }
        return "live_play";
    }
}
