/*
 * Shows the reply list for one video or other resource. The id, top value, resource type and title
 * come from a DynamicInfoModel extra's action URL when start was used, or else from the launching
 * URI's query. onCreate exits if no video id was found. Otherwise it builds a "/replies/video"
 * URL, adds a ReplyListFragment for it, and attaches click and reply listeners that each receive
 * this activity. An RxBus listener copies event-111 option values onto the held VideoModel and its
 * user, and a result with request code 4 refreshes the list.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.display.videolist.ReplyListFragment;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoReplyActivity extends BaseActivity {
  static final String TAG = VideoReplyActivity.class.getSimpleName();
  @BindView(R.id.video_title) TextView videoTitle;
  @BindView(R.id.enter_detail) TextView enterDetailText;
  @BindView(R.id.action_finish) ImageView actionFinish;
  @BindView(R.id.add_reply) TextView addReplyText;

  /**
   * Stays 0 when no id could be parsed, which makes onCreate finish.
   */
  long videoId;
  String resourceType;
  DynamicInfoModel dynamicInfo;
  VideoModel videoModel;
  Bundle args;
  String actionUrl;
  private ReplyListFragment replyFragment;
  /**
   * Stays 0 when "top" is absent or not a number; it is passed through as the URL's top parameter.
   */
  private long replyTop;
  private String videoName;

  /**
   * Reads only when the URI has a query string. Each value is parsed on its own, so a missing or
   * malformed one keeps its default without affecting the rest. For example,
   * "?videoId=12&top=3&resourceType=ugc&videoTitle=Foo" gives videoId 12, replyTop 3, type "ugc"
   * and title "Foo".
   */
  private void parseIntentData() {
    Uri uri = getIntent().getData();
    if(uri != null && uri.getQuery() != null) {
      actionUrl = uri.toString();
      videoName = uri.getQueryParameter("videoTitle");
      try {
        // Long.parseLong throws for a null or non-numeric value, so the exception is swallowed and
        // videoId keeps 0.
        videoId = Long.parseLong(uri.getQueryParameter("videoId"));
      } catch (Exception e) {
      }
      try {
        replyTop = Long.parseLong(uri.getQueryParameter("top"));
      } catch (Exception e) {
      }
      try {
        resourceType = uri.getQueryParameter("resourceType");
      } catch (Exception e) {
      }
      try {
        videoName = uri.getQueryParameter("videoTitle");
      } catch (Exception e) {
      }
    }
  }

  /**
   * Loads the work the replies belong to and opens its detail screen when it arrives (see
   * ReplyOpenSubscriber).
   */
  void fetchVideoById(long id, String type) {
    // The request runs on the io scheduler and its subscriber on the main thread, so the
    // subscriber can update views.
    ApiManager.getVideoApi().requestSingleVideo(id, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ReplyOpenSubscriber(this, type));
  }

  /**
   * Passes the model serialized under the extra key that onCreate reads back, then fades the
   * screen in.
   */
  public static void start(Activity activity, DynamicInfoModel model) {
    Intent intent = new Intent(activity, com.brarofen.eyepetizer.ui.activity.VideoReplyActivity.class);
    Bundle b = new Bundle();
    b.putSerializable("argu_reply_dynamic_info_model", model);
    intent.putExtras(b);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.alpha_enter_5, 0);
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.alpha_exit_3);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 4 refreshes the list.
    if(requestCode == 4 && resultCode == RESULT_OK) {
      if(replyFragment != null) {
        replyFragment.refresh();
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_video_reply_show);
    ButterKnife.bind(this);
    // Event 111 carries updated follow and collection state for the shown video
    RxBus.getInstance().addListener(new RxBus.EventListener2() {
      @Override public void call(RxEvent event) {
        if(event.getCode() == 111) {
          Options options = (Options) event.getData();
          if (videoModel != null) {
            // Options fields act as carriers here: loop gives the user's followed flag, limit the
            // reply count, count the collection count, autoPlay collected, shuffle
            // really-collected, and size the real collection count.
            DynamicInfoModel.User user = dynamicInfo.getUser();
            if (videoModel != null && videoModel.getConsumption() != null) {
              if(user != null) {
                user.setFollowed(options.getLoop());
              }
              videoModel.getConsumption().setReplyCount(options.getLimit());
              videoModel.getConsumption().setCollectionCount(options.getCount());
              videoModel.setCollected(options.getAutoPlay());
              videoModel.setReallyCollected(options.getShuffle());
              videoModel.getConsumption().setRealCollectionCount(options.getSize());
            }
          }
        }
      }
    });

    args = getIntent().getExtras();
    if(args != null) {
      // A DynamicInfoModel extra takes priority. Without it, the values come from the launching
      // URI instead.
      dynamicInfo = (DynamicInfoModel) args.getSerializable("argu_reply_dynamic_info_model");
      if(dynamicInfo == null) {
        parseIntentData();
      }else {
        videoModel = dynamicInfo.getSimpleVideo();
        // Reads the same four query parameters as parseIntentData, but from the model's action
        // URL, and does not set actionUrl.
        Uri uri = Uri.parse(dynamicInfo.getActionUrl());
        try {
          videoId = Long.parseLong(uri.getQueryParameter("videoId"));
        } catch (Exception e) {
        }
        try {
          replyTop = Long.parseLong(uri.getQueryParameter("top"));
        } catch (Exception e) {
        }
        try {
          resourceType = uri.getQueryParameter("resourceType");
        } catch (Exception e) {
        }
        try {
          videoName = uri.getQueryParameter("videoTitle");
        } catch (Exception e) {
        }
      }
    }else {
      parseIntentData();
    }

    // 0 means no usable id came from either source.
    if(videoId == 0) {
      finish();
      return;
    }

    videoTitle.setText(videoName);
    // Three cases pick the URL. Plain URI launches and extras without a model treat an empty or
    // "video" type as "video" and change the enter-detail text only for other types. A model
    // always changes the text and defaults the type to "video". For id 12 and no top, the URL ends
    // "/replies/video?videoId=12&type=video&top=0".
    if(args == null) {
      if(TextUtils.isEmpty(resourceType) || resourceType.equals("video")) {
        resourceType = "video";
      } else {
        enterDetailText.setText(getString(R.string.check_listen_up_share));
      }
      replyFragment = ReplyListFragment.newInstance(ApiConfig.BASE_URL + "/replies/video?videoId=" + videoId + "&type=" + resourceType + "&top=" + replyTop);
    } else if(dynamicInfo != null) {
      enterDetailText.setText(getString(R.string.check_listen_up_share));
      if (TextUtils.isEmpty(resourceType)) {
        resourceType = "video";
      }
      replyFragment = ReplyListFragment.newInstance(ApiConfig.BASE_URL + "/replies/video?videoId=" + videoId + "&type=" + resourceType + "&top=" + replyTop);
    } else if(getIntent().getData() != null) {
      if(TextUtils.isEmpty(resourceType) || resourceType.equals("video")) {
        resourceType = "video";
      } else {
        enterDetailText.setText(getString(R.string.check_listen_up_share));
      }
      replyFragment = ReplyListFragment.newInstance(ApiConfig.BASE_URL + "/replies/video?videoId=" + videoId + "&type=" + resourceType + "&top=" + replyTop);
    }

    // When no branch built a fragment, the screen finishes instead of showing an empty container.
    if(replyFragment != null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.fragment_container, replyFragment, null);
      ft.commit();
    } else {
      finish();
    }

    // Each listener receives this activity and acts on it.
    addReplyText.setOnClickListener(new VideoReplyQuoteClickListener(this));
    enterDetailText.setOnClickListener(new VideoReplyUserClickListener(this));
    replyFragment.setOnReplyListener(new VideoReplyAddClickListener(this));
    actionFinish.setOnClickListener(new VideoReplyCloseClickListener(this));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    // fromCreate is inherited. Page shows are logged here only when it is false, and it is then
    // cleared so every later resume logs.
    if(!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }

  @Override public String pageUrl() {
    // For example, "reply_list_B?id=12&reply_type=video".
    return "reply_list_B" + "?id=" + videoId + "&reply_type=" + resourceType;
  }

  @Override protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.black), 0);
  }
}
