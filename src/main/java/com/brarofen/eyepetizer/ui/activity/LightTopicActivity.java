/*
 * Displays a light topic named by the launching URI. handleIntent reads the topic id from the
 * second path segment and the title from the "title" query parameter, then sets up the share and
 * favorite toolbar buttons and loads a LightTopicFragment for that id. Favorite state lives in
 * favorited and unfavorited. The RxBus listener keeps those fields and the icon in step with code
 * 143 events, and finish posts a code 144 event with the topic id when the topic was left
 * unfavorited. onNewIntent reruns handleIntent, so a reused instance switches topic.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.ui.fragment.LightTopicFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

import java.util.List;

public class LightTopicActivity extends BaseActivity {
    private boolean favorited;
    private String host;
    private LightTopicFragment topicFragment;
    private String title;
    @BindView(2131429455)
    ToolbarView toolbar;
    private String topicId;
    private boolean unfavorited;
    /**
     * Subscribed in onCreate, tied to the activity lifecycle. Code 143 events carry a Boolean that
     * becomes the new favorited state.
     */
    private RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            if (event.getCode() == 143) {
                LightTopicActivity.this.favorited = ((Boolean) event.getData()).booleanValue();
                ImageView favoriteImage = LightTopicActivity.this.toolbar.getRightSecIconImage();
                if (LightTopicActivity.this.favorited) {
                    favoriteImage.setImageResource(2131231483);
                    return;
                }
                // Nothing resets unfavorited. It records that the topic was unfavorited at some
                // point during this visit, which lets finish tell a removal from a page that was
                // never favorited.
                LightTopicActivity.this.unfavorited = true;
                favoriteImage.setImageResource(2131231369);
            }
        }
    };

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        Uri data = intent.getData();
        List<String> paths = data.getPathSegments();
        this.title = data.getQueryParameter("title");
        // For a path /x/42 the segments are [x, 42], so topicId becomes "42". A path with fewer
        // segments leaves topicId as it was, and on a first open no fragment is loaded.
        if (paths.size() >= 2) {
            this.topicId = paths.get(1);
        }
        this.host = data.getHost();
        if (!TextUtils.isEmpty(this.title)) {
            this.toolbar.setCenterText(this.title);
        }
        this.toolbar.setRightType(ToolbarView.RightIconType.SHARE);
        // The listener reads the fragment's link at click time, so a tap does nothing until the
        // fragment exists and has a link.
        this.toolbar.setRightAreaOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LightTopicActivity.this.topicFragment != null && !TextUtils.isEmpty(LightTopicActivity.this.topicFragment.getShareLink())) {
                    LightTopicActivity activity = LightTopicActivity.this;
                    WebShareActivity.startWebShare(activity, activity.topicFragment.getShareLink());
                }
            }
        });
        this.toolbar.setRightType(ToolbarView.RightIconType.COLLECT);
        // The icon starts in the not-favorited state; the favorites-screen check below may switch
        // it.
        this.toolbar.getRightSecIconImage().setImageResource(2131231369);
        List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
        // Opened from the favorites screen: the topic is already favorited
        if (!ManagerUtils.isEmptyCollection(activities) && activities.size() > 1 && activities.get(activities.size() - 2) instanceof FavoriteActivity) {
            this.toolbar.getRightSecIconImage().setImageResource(2131231483);
            this.favorited = true;
        }
        this.toolbar.setRightSecIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null or non-numeric topicId makes parseLong throw, and the empty catch
                    // turns the tap into a no-op.
                    long id = Long.parseLong(LightTopicActivity.this.topicId);
                    // Asks for the opposite of the current state. favorited is not changed here;
                    // in this class only the event listener updates it.
                    VideoFavoriteUtils.getInstance().updateFavorite(v, !LightTopicActivity.this.favorited, LightTopicActivity.this.host, id);
                    TagInfo tagInfo = new TagInfo();
                    tagInfo.setId(LightTopicActivity.this.topicId);
                    tagInfo.setTitle(LightTopicActivity.this.title);
                    // favorited still holds the value from before the tap, so a tap on a favorited
                    // topic logs "unfavorite".
                    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE, LightTopicActivity.this.favorited ? "unfavorite" : "favorite", null, tagInfo);
                } catch (Exception e) {
                }
            }
        });
        String str = this.topicId;
        if (!TextUtils.isEmpty(str)) {
            String topicId = str;
            LightTopicFragment fragment = new LightTopicFragment();
            Bundle bundle = new Bundle();
            // The fragment's data source is BASE_URL plus /lightTopics/internal/ plus the id. For
            // example, id 42 gives BASE_URL/lightTopics/internal/42.
            bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.LIGHT_TOPIC, ApiConfig.BASE_URL + "/lightTopics/internal/" + topicId));
            bundle.putString("topic_id", topicId);
            fragment.setArguments(bundle);
            this.topicFragment = fragment;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(2131428097, this.topicFragment, null);
            fragmentTransaction.commit();
            this.topicFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The event is posted only when the topic was unfavorited during the visit and not
        // favorited again. For example, favorite, unfavorite, favorite posts nothing, while
        // favorite then unfavorite posts the topic id.
        if (this.unfavorited && !TextUtils.isEmpty(this.topicId) && !this.favorited) {
            RxBus.getInstance().post(new RxEvent(144, this.topicId));
        }
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624021);
        ButterKnife.bind(this);
        RxBus.getInstance().subscribeWithLifecycle(this, this.eventListener);
        handleIntent(getIntent());
        this.toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        this.toolbar.setLeftOnClickListener(new LightTopicCloseListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public String pageUrl() {
        return null;
    }
}
