/*
 * Shows a share sheet for one topic, started through start() with the topic id and a serializable
 * TopicHeaderModel as extras. onCreate reads both extras and finishes at once if the intent or the
 * id is missing. It then sets up the bound ShareViewNew with the id, a dismiss listener and two
 * rows of channel codes, and passes the topic info to it as a TopicShareView. Opening and closing
 * both use zero animations, and a click on the container frame closes the sheet.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.mvp.model.TopicHeaderModel;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;
import com.brarofen.eyepetizer.ui.view.share.TopicShareView;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicShareActivity extends BaseActivity {
    /**
     * Log tag; the id is logged under it before it is checked.
     */
    static final String TAG = TopicShareActivity.class.getSimpleName();
    @BindView(R.id.container)
    FrameLayout frameLayout;
    @BindView(com.brarofen.eyepetizer.R.id.share_view)
    ShareViewNew shareView;

    private long topicId;

    /**
     * The caller must pass topicId and topicInfo together, because onCreate reads both extras.
     */
    public static void start(Context context, long topicId, TopicHeaderModel topicInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TopicShareActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_info", topicInfo);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources for both arguments turn off the close animation, matching the one set in
        // start.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brarofen.eyepetizer.R.layout.activity_topic_share);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra yields -1, which the check below treats as invalid. Any negative id ends
        // the activity before the share view is set up.
        topicId = intent.getLongExtra("topic_id", -1);
        TopicHeaderModel topicInfo = (TopicHeaderModel) intent.getSerializableExtra("topic_info");
        Log.i(TAG, "category id: " + topicId);
        if (topicId < 0) {
            finish();
            return;
        }
        shareView.setShareObject(topicId);
        // onShared does nothing. Dismissing the share view runs the normal back handling, which
        // closes the activity.
        shareView.setShareViewListener(new ShareViewNew.ShareStateListener() {
            @Override
            public void onShared() {
            }

            @Override
            public void onDismissed() {
                onBackPressed();
            }
        });

        // Channel codes are passed as strings in two rows: five in the first row and two in the
        // second, in the order added.
        List<List<String>> shares = new ArrayList<>();
        List<String> list0 = new ArrayList<>();
        list0.add("0"); // WEIXIN_CHAT
        list0.add("1"); // WEIXIN_MOMENTS
        list0.add("2"); // QQ
        list0.add("5"); // CHAT
        list0.add("4"); // POSTER

        List<String> list1 = new ArrayList<>();
        list1.add("6"); // WEIBO
        list1.add("3"); // QQZONE
        shares.add(list0);
        shares.add(list1);
        shareView.setShareItems(shares, false);
        ((TopicShareView)shareView).setTopicInfo(topicInfo);

        // A click that lands on the container frame closes the sheet without sharing.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String pageUrl() {
        // Example: topic id 42 gives "topic_share?id=42".
        return "topic_share?id=" + topicId;
    }

    @Override
    protected void setStatusBar() {
        // Black is passed with an alpha argument of 0 for the status bar of this screen.
        CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(com.brarofen.eyepetizer.R.color.black), 0);
    }
}
