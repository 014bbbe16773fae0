/*
 * Shows a list of topics loaded from one fixed API path, and gives the toolbar a back action and a
 * contribute action. showTopicList wraps the path in a DataListHelper and hands it to a
 * NoPageUrlFragment placed in the shared container. onCreate calls it once, and onNewIntent calls
 * it again, so a reused activity gets a fresh list. The contribute button builds a survey URL from
 * the current uid and device UDID, logs the click and opens the URL in WebViewActivity. onResume
 * logs a page show on every resume except one that directly follows creation.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.NoPageUrlFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.udid.UdidHelper;

public class TopicListActivity extends BaseActivity {

    /**
     * Shared by showTopicList and pageUrl, so the list request and the page-log key always name
     * the same path.
     */
    private static final String topicListPath = ApiConfig.BASE_URL + "/topic/list";

    /**
     * Two %s slots, filled in order with the account uid and the device UDID and joined by an
     * underscore; for example, uid "abc" and UDID "123" give x_field_1=abc_123.
     */
    private String surveyUrlFormat = "https://survey.example/f/FORM_ID?x_field_1=%s_%s";

    /**
     * Builds a new fragment on each call; the intent's contents are never read, so every call
     * loads the same list from the start.
     */
    private void showTopicList() {
        String path = topicListPath;
        NoPageUrlFragment fragment = new NoPageUrlFragment();
        Bundle bundle = new Bundle();
        DataListHelper dataListHelper = new DataListHelper(VideoListType.COMMON, path);
        // The list type and path reach the fragment only through this arguments bundle, and only
        // because the helper is Parcelable.
        bundle.putParcelable("argu_data_list_helper", dataListHelper);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace, not add, so a call from onNewIntent swaps out the earlier list fragment instead
        // of stacking a second one on top.
        transaction.replace(R.id.square_tag, fragment, null);
        transaction.commit();
        // commit runs later, so this sets the hint on the fragment object before the fragment is
        // attached.
        fragment.setUserVisibleHint(true);
    }

    @Override
    public String pageUrl() {
        // Example: for a base URL B, the key is "topic_hall?B/topic/list".
        return "topic_hall?" + topicListPath;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out pair takes the place of the default close
        // animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        ButterKnife.bind(this);
        ToolbarView toolbarView = (ToolbarView) findViewById(R.id.toolbar_view);
        toolbarView.setRightType(ToolbarView.RightIconType.CONTRIBUTE);
        toolbarView.setCenterText("话题大厅");
        toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uid and UDID are read at click time, so an account change after the screen
                // opened still shows up in the URL.
                String url = String.format(surveyUrlFormat, AccountManager2.getInstance().getUserId(), UdidHelper.getUdid(TopicListActivity.this));
                // The click is logged with the same title and URL that are then passed to the web
                // view.
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                        SensorsLogConst.ClickAction.OPEN,
                        getString(R.string.title_topic_contribute), url);
                WebViewActivity.start(TopicListActivity.this, getString(R.string.title_topic_contribute), url);
            }
        });
        getIntent();
        showTopicList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTopicList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the inherited fromCreate flag is set, this resume skips logPageShow. Clearing the
        // flag afterwards makes every later resume log a page show.
        if (!fromCreate) {
            logPageShow();
        }
        fromCreate = false;
    }
}
