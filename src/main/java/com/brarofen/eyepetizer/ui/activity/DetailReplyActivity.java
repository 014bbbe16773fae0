/*
 * Shows the reply list for the current video over its blurred cover, sliding the list up on open
 * and down on exit. The video comes from the DataListHelper passed to start. A second helper built
 * from the reply URL loads the replies, and this activity listens to it to update the count label.
 * ReplyListFragment is created with the same URL and shows the replies. The Back key runs
 * translateOut, and the end of that animation calls onBackPressed, so the slide finishes before
 * the activity closes.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.VideoReplyDataList;
import com.brarofen.eyepetizer.display.videolist.ReplyListFragment;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.ApiConfig;

public class DetailReplyActivity extends BaseActivity implements DataLoadListener {
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_reply_num)
    TextView videoReplyNum;
    @BindView(R.id.list_container)
    FrameLayout listContainer;
    @BindView(R.id.list_background)
    SimpleDraweeView listBackground;
    @BindView(R.id.action_finish)
    ImageView actionFinish;
    @BindView(R.id.info_container)
    RelativeLayout infoContainer;
    @BindView(R.id.add_reply_text)
    TextView addReplyText;

    /**
     * Taken from the incoming helper's current video. onCreate finishes early when it is null.
     */
    VideoModel video;
    private DataListHelper listHelper;
    private VideoReplyDataList dataList;
    private ReplyListFragment replyFragment;
    /**
     * translateDistance is the distance in pixels that the list slides. exiting blocks a second
     * exit animation.
     */
    private int translateDistance;
    private boolean exiting;

    /**
     * For a model id of 7 this yields API_BASE + "/replies/video?videoId=7". The same URL feeds
     * both the count list and the fragment, so both load the same replies.
     */
    private String buildReplyUrl() {
        return ApiConfig.API_BASE + "/replies/video?videoId=" + video.getModelId();
    }

    /**
     * tittle is the height of the caller's title area. onCreate subtracts the info bar height from
     * it to get the slide distance.
     */
    public static void start(Activity activity, DataListHelper helper, int tittle) {
        Intent intent = new Intent(activity, DetailReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper", helper);
        bundle.putInt("VIDEO_TITLE_CONTAINER_HEIGHT", tittle);
        intent.putExtras(bundle);
        intent.addFlags(0x00010000);
        activity.startActivity(intent);
    }

    private void updateReplyCount() {
        // A non-zero total from the first page is stored in the video's consumption when there is
        // one, and shown directly otherwise. The label is then rewritten from the consumption
        // count. Example: a total of 12 with a consumption present sets the reply count to 12 and
        // shows it formatted. A total of 0 leaves the stored count on screen.
        final String format = getResources().getString(R.string.video_reply_count);
        if (dataList.getPage(0) != null) {
            int total = (int) dataList.getPage(0).getTotal();
            if (total != 0) {
                if (video.getConsumption() != null) {
                    video.getConsumption().setReplyCount(total);
                } else {
                    videoReplyNum.setText(String.format(format, total));
                }
            }
        }
        if (video.getConsumption() != null) {
            videoReplyNum.setText(String.format(format, video.getConsumption().getReplyCount()));
        }
    }

    /**
     * Slides the list down by translateDistance and fades the info bar over 300 ms. The end of the
     * fade calls onBackPressed, which closes the activity. Hardware layers are set only for the
     * animations and dropped when they end.
     */
    final void translateOut() {
        // exiting is never reset, so further Back presses during or after the animation do
        // nothing.
        if (exiting) {
            return;
        }
        exiting = true;
        listContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation translateOutAnimation = new TranslateAnimation(0, 0, 0, translateDistance);
        translateOutAnimation.setDuration(300);
        translateOutAnimation.setFillAfter(true);
        translateOutAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnded(Animation animation) {
                listContainer.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        listContainer.startAnimation(translateOutAnimation);

        infoContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation outAnimation = new AlphaAnimation(100, 0);
        outAnimation.setDuration(300);
        translateOutAnimation.setFillAfter(true);
        outAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnded(Animation animation) {
                infoContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                onBackPressed();
            }
        });
        infoContainer.startAnimation(outAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // replyFragment is null when onCreate finished early, hence the check.
        if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {
            if (replyFragment != null) {
                replyFragment.refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_reply_fragment);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        exiting = false;
        Bundle bundle = intent.getExtras();
        DataListHelper dataListHelper = bundle.getParcelable("argu_data_list_helper");
        int height = bundle.getInt("VIDEO_TITLE_CONTAINER_HEIGHT", 0);
        // Example: a title area of 600 px and an info bar of 150 px give 450. The list then starts
        // 450 px below its place and slides to 0 in 300 ms.
        translateDistance = height - getResources().getDimensionPixelSize(R.dimen.detail_reply_info_height);
        video = dataListHelper.getDataList().getPageHelper().getCurrentVideo();
        if (video == null) {
            finish();
            return;
        }
        listHelper = new DataListHelper(VideoListType.VIDEO_REPLY, buildReplyUrl());
        dataList = (VideoReplyDataList) listHelper.getDataList();
        // Registered so onLoadingSuccess can refresh the count. It is unregistered in onDestroy.
        dataList.registerDataLoadListener(this);
        // Called now so the label shows the video's stored count before any page has loaded.
        updateReplyCount();

        videoTitle.setText(video.getTitle());
        if (video.getCover() != null) {
            ImageLoader.loadAnimatedImage(listBackground, video.getCover().getBlurred(), false);
        }
        replyFragment = ReplyListFragment.newInstance(buildReplyUrl(), video.getCover() == null ?
                "" : video.getCover().getBlurred());
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(2131428142, replyFragment, null);
        fragmentManager.commit();

        infoContainer.setOnClickListener(new DetailReplyCloseClickListener(this));
        addReplyText.setOnClickListener(new DetailReplyOpenClickListener(this));
        replyFragment.setOnReplyClickListener(new DetailReplyWriteClickListener(this));

        listContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation translateInAnimation = new TranslateAnimation(0, 0, translateDistance, 0);
        translateInAnimation.setDuration(300);
        translateInAnimation.setAnimationListener(new DetailReplyListAnimationListener(this));
        listContainer.startAnimation(translateInAnimation);

        infoContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation infoAnimation = new AlphaAnimation(0, 100);
        infoAnimation.setDuration(6000);
        infoAnimation.setAnimationListener(new DetailReplyInfoAnimationListener(this));
        infoContainer.startAnimation(infoAnimation);
    }

    @Override
    protected void onDestroy() {
        // dataList is null if onCreate returned before creating it.
        if (dataList != null) {
            dataList.unregisterDataLoadListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed; it starts the slide-out, which then calls
        // onBackPressed. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                translateOut();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCurrentChange(Object newItem) {

    }

    @Override
    public String pageUrl() {
        // Example: video id 42 gives "reply_list?id=42&reply_type=video". A null video gives
        // id=null.
        return "reply_list" + "?id=" + (video == null ? "null" : video.getId()) + "&reply_type=video";
    }

    @Override
    public void onLoadingStart(Op op) {

    }

    @Override
    public void onLoadingError(Exception e) {

    }

    @Override
    public void onLoadingSuccess(Op op, LoadResult result) {
        updateReplyCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These controls are hidden while the activity is paused and shown again in onResume.
        actionFinish.setVisibility(View.INVISIBLE);
        addReplyText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionFinish.setVisibility(View.VISIBLE);
        addReplyText.setVisibility(View.VISIBLE);
    }
}
