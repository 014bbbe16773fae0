/*
 * Starts the app's detail, avatar, picture, UGC and vertical-ad screens from a Context. Each
 * screen's arguments go into intent extras under fixed string keys; video details also use a data
 * URI. After starting from an Activity, video details slide in from the right, while avatar,
 * picture, UGC video and vertical-ad screens open with no animation. The two list-based detail
 * starters first record the current position in the list's page helper, and only then put the
 * helper into the bundle. The UGC opener builds a deep link and hands it to DeepLinkHandler, and
 * two helpers tell whether an Activity is alive and whether a class is on top of the running task.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.AvatarActivity;
import com.brarofen.eyepetizer.ui.activity.NewDetailActivity;
import com.brarofen.eyepetizer.ui.activity.PictureDetailActivity;
import com.brarofen.eyepetizer.ui.activity.UgcVideoDetailActivity;
import com.brarofen.eyepetizer.ui.activity.VerticalAdDetailActivity;

import java.util.List;

public class ActivityNavigator {

    /**
     * Passes the image URL under "argu_avatar_icon". When started from an Activity, both
     * animations are 0, so the avatar screen appears without a transition.
     */
    public static void openAvatar(Context context, String imgUrl) {
        Intent intent = new Intent(context, AvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("argu_avatar_icon", imgUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void openDetailById(Context context, long videoId) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.setData(Uri.parse("eyepetizer://detail/" + videoId));
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, 0);
        }
    }

    /**
     * Uses the same URI as openDetailById and adds the list position as the int extra
     * "argu_open_video_current_pos".
     */
    public static void openDetailWithPos(Context context, long videoId, int pos) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.setData(Uri.parse("eyepetizer://detail/" + videoId));
        intent.putExtra("argu_open_video_current_pos", pos);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, 0);
        }
    }

    /**
     * Like openDetailWithPos, plus the follow-card position under
     * "argu_auto_play_follow_card_pos".
     */
    public static void openDetailWithFollowCard(Context context, long videoId, int pos, int followCardPosition){
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.setData(Uri.parse("eyepetizer://detail/" + videoId));
        intent.putExtra("argu_open_video_current_pos", pos);
        intent.putExtra("argu_auto_play_follow_card_pos", followCardPosition);
        context.startActivity(intent);

        if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_right_in,0);
        }
    }

    /**
     * Like openDetailWithFollowCard, plus the collect value under the key
     * "auto_play_card_collect", which has no argu_ prefix.
     */
    public static void openDetailWithCollect(Context context, long videoId, int pos, int followCardPosition,int auto_play_card_collect) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.setData(Uri.parse("eyepetizer://detail/" + videoId));
        intent.putExtra("argu_open_video_current_pos", pos);
        intent.putExtra("argu_auto_play_follow_card_pos", followCardPosition);
        intent.putExtra("auto_play_card_collect", auto_play_card_collect);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, 0);
        }
    }

    /**
     * Opens details over a whole list instead of a single id, and sets no data URI. The model's
     * page and item indexes, plus pos, are recorded in the list's page helper. The helper itself
     * is then passed as a Parcelable.
     */
    public static void openDetailFromList(Context context, DataListHelper helper, Model model, int pos) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        Bundle bundle = new Bundle();
        // The record call comes before the helper is put in the bundle and before the screen is
        // started.
        helper.getDataList().getPageHelper().recordPosition(model.getPageIndex(), model.getItemIndex(), pos);
        bundle.putParcelable("argu_data_list_helper", helper);
        intent.putExtras(bundle);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, 0);
        }
    }

    /**
     * Like openDetailFromList, but the helper and indexes come from the video model itself and the
     * recorded position is always 0.
     */
    public static void openDetailFromVideo(Context context, VideoModel videoModel) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        Bundle bundle = new Bundle();
        videoModel.getHelper().getDataList().getPageHelper().recordPosition(videoModel.getPageIndex(), videoModel.getItemIndex(), 0);
        bundle.putParcelable("argu_data_list_helper", videoModel.getHelper());
        intent.putExtras(bundle);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, 0);
        }
    }

    /**
     * Checks connectivity first: when offline it shows the network-error warning and returns
     * without starting anything. Otherwise the whole model is passed as a Serializable, together
     * with the source flag false and the model's position.
     */
    public static void openPictureDetail(Context context, VideoModel videoModel) {
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(context.getString(R.string.network_error));
            return;
        }
        Intent intent = new Intent(context, PictureDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("argu_ugc_picture_video_detail", videoModel);
        bundle.putBoolean("argu_ugc_picture_source", false);
        bundle.putInt("argu_ugc_follow_card_pos", videoModel.getPosition());
        intent.putExtras(bundle);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }

    }

    /**
     * Same as openPictureDetail, plus the user as a Serializable under "argu_ugc_user".
     */
    public static void openPictureDetailWithUser(Context context, VideoModel videoModel, DynamicInfoModel.User user) {
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(context.getString(R.string.network_error));
            return;
        }
        Intent intent = new Intent(context, PictureDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("argu_ugc_picture_video_detail", videoModel);
        bundle.putBoolean("argu_ugc_picture_source", false);
        bundle.putSerializable("argu_ugc_user", user);
        bundle.putInt("argu_ugc_follow_card_pos", videoModel.getPosition());
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void openUgcDetail(Context context, List<VideoModel> dynamicInfoList) {
        // An empty or null list makes get(0) throw inside this try; the exception is printed and
        // nothing opens.
        try {
            VideoModel videoModel = dynamicInfoList.get(0);
            String url = "eyepetizer://ugc/detail?resource_type=" + videoModel.getResourceType() + "&resource_id=" + videoModel.getId() + "&pictureIndex=" + videoModel.getIndexOfPic();
            DeepLinkHandler.openLinkFromApp(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the model as a Serializable and its position as an int. Unlike openPictureDetail,
     * this method makes no connectivity check.
     */
    public static void openUgcVideoDetail(Context context, VideoModel videoModel) {
        Intent intent = new Intent(context, UgcVideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("argu_ugc_follow_card_detail", videoModel);
        bundle.putInt("argu_ugc_follow_card_pos", videoModel.getPosition());
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Same as openUgcVideoDetail, plus the user as a Serializable under "argu_ugc_user".
     */
    public static void openUgcVideoDetailWithUser(Context context, VideoModel videoModel, DynamicInfoModel.User user) {
        Intent intent = new Intent(context, UgcVideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("argu_ugc_follow_card_detail", videoModel);
        bundle.putSerializable("argu_ugc_user", user);
        bundle.putInt("argu_ugc_follow_card_pos", videoModel.getPosition());
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * The ad list is handed over through the static VerticalAdDetailActivity.adModels field, not
     * through the intent, so it is assigned before startActivity. Only the start index travels, as
     * the int extra "curPos".
     */
    public static void openVerticalAdDetail(Context context, List<VerticalCardAdModel> adModels, int curPos) {
        Intent intent = new Intent(context, VerticalAdDetailActivity.class);
        VerticalAdDetailActivity.adModels = adModels;
        intent.putExtra("curPos", curPos);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns false for null or for an Activity that is finishing. openIntentUriForResult relies
     * on this before it calls startActivityForResult.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Asks ActivityManager for one running task and compares the full class name of its top
     * activity with clazz.getName(). For example, a top activity of
     * com.brarofen.eyepetizer.ui.activity.NewDetailActivity matches NewDetailActivity.class.
     */
    public static boolean isTopActivity(Class clazz, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        ComponentName top = runningTaskInfo.topActivity;
        return top.getClassName().equals(clazz.getName());
    }

}
