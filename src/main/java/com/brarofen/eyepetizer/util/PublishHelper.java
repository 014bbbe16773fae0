/*
 * Drives the flow that starts a new post. The public entry points check, in order, that the user
 * is logged in, that a phone is bound when the server requires one, and that storage permission is
 * granted, and then hand off to openDraftOrPublish. That method reads a per-uid draft type from
 * AppPrefs. It either offers to resume or discard the saved draft, or goes straight to the album
 * or the topic photo editor. Gallery picks come back through albumResultListener, which sends
 * images to the media info editor and a video to the crop screen.
 */
package com.brarofen.eyepetizer.util;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.bean.DraftPicFinalBean;
import com.brarofen.eyepetizer.bean.DraftVideoFinalBean;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.DynamicBean;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;
import com.brarofen.eyepetizer.ui.activity.PhotoEditorActivity;
import com.brarofen.eyepetizer.ui.activity.VideoCropActivity;
import com.brarofen.eyepetizer.ui.activity.VideoEditorActivity;
import com.brarofen.eyepetizer.ui.fragment.VideoEditorFragment;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishHelper {
    /**
     * Built again from scratch on each openPictureSelector call and passed to the selector. No
     * other method reads it.
     */
    private static PictureParameterStyle pictureStyle;
    /**
     * Holds the value passed to videoMaxSecond. openPictureSelector overwrites it from the account
     * before each use, so this initial value lasts only until the first call.
     */
    private static int maxVideoDuration = 360 * 1000;

    /**
     * openDraftOrPublish fires this when a draft is discarded or when no draft type is stored.
     * Callers may pass null.
     */
    public interface PublishCallback {
        void onComplete();
    }

    /**
     * publishAfterPermission fires this before publishing starts when permission is already
     * granted, and after a permission request whatever its outcome.
     */
    public interface DraftCallback {
        void onComplete();
    }

    /**
     * Shared result handler for the gallery that openAlbum opens. Only the first item's mime type
     * is checked, and the whole selection is then handled as that type. A null or empty result, or
     * a first item that is neither image nor video, does nothing.
     */
    public static final OnResultCallbackListener<LocalMedia> albumResultListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                if (media.getMimeType().contains("image")) {
                    ManagerUtils.logClickWithJson(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.NEXT, "", "", null,
                            new EventBuilder().setElementId("album").setElementType("image").setElementContent(result.size()).toJson());
                    // picList keeps the real file paths and pathList the selector's own paths as
                    // URIs. Both lists keep the selection order, and the URIs are turned back into
                    // strings before the editor gets them.
                    ArrayList<String> picList = new ArrayList<>();
                    ArrayList<Uri> pathList = new ArrayList<>();
                    for (LocalMedia localMedia : result) {
                        picList.add(localMedia.getRealPath());
                        Uri uri = Uri.parse(localMedia.getPath());
                        pathList.add(uri);
                    }
                    Bundle bundle = new Bundle();
                    // The selection is stored under "state_selection", the same key
                    // openPictureSelector reads from its existing bundle to preselect items.
                    bundle.putParcelableArrayList("state_selection", new ArrayList<>(result));
                    if (pathList.size() > 0) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < pathList.size(); i++) {
                            arrayList.add(pathList.get(i).toString());
                        }
                        // The application instance serves as the context, because this static
                        // listener holds no activity.
                        MediaInfoEditorActivity.startEditor(EyepetizerApplication.getInstance(), bundle, arrayList, "photo", null, picList, 0, null, false);
                    }
                } else if (media.getMimeType().contains("video")) {
                    // Every item's path is collected, but only the first one is sent on. The
                    // selector allows at most one video through maxVideoSelectNum(1).
                    ArrayList<String> videoList = new ArrayList<>();
                    for (LocalMedia localMedia : result) {
                        videoList.add(localMedia.getRealPath());
                    }
                    ManagerUtils.logClickWithJson(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.NEXT, "", "", null,
                    new EventBuilder().setElementId("album").setElementType("video").setElementContent(1).toJson());
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.filePath = videoList.get(0);
                    // The picked media's duration goes to the crop screen as realDuration,
                    // together with the file path.
                    mediaInfo.realDuration = media.getDuration();
                    VideoCropActivity.start(EyepetizerApplication.getContext(), mediaInfo);
                }
            }
        }

        @Override
        public void onCancel() {
            // Closing the gallery only logs the click; no screen opens.
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE, "", "");
        }
    };

    /**
     * Entry point without a topic: it passes no topic list, so a saved draft is offered or the
     * album opens.
     */
    public static void startPublish(Activity activity, PublishCallback publishCallback) {
        openDraftOrPublish(activity, publishCallback, null, false);
    }

    /**
     * Runs only when both storage permissions are already granted; otherwise it only shows a
     * toast. Saved drafts are looked up under keys suffixed with the current uid, so each
     * account has its own draft.
     */
    public static void openDraftOrPublish(Activity activity, PublishCallback publishCallback, ArrayList<BriefCardModel> topicList,
            boolean isFromTopic) {
        if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String medalName = AccountManager2.getInstance().getUserId();
            if (!TextUtils.isEmpty(medalName)) {
                // This request is not awaited; its max level is stored when it arrives, while
                // openPictureSelector reads the stored upload duration. It is skipped when
                // the uid is empty.
                ApiManager.getMedalApi().maxMedal(medalName)
                        // 切换到主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        // 切换到IO线程
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MedalMaxSubscriber());
            }
            // Maps the stored per-uid type string to a branch. For example, "draft_picture_final"
            // gives 0, the final picture draft. An empty or unknown value leaves -1, which falls
            // to the default branch.
            int draftType = -1;
            String key = "draft_media_type";
            String value = AppPrefs.getStringWithDefault(key + AccountManager2.getInstance().getUserId(), "");
            switch (value) {
                case "draft_video_final":
                    draftType = 1;
                    break;
                case "draft_picture":
                    draftType = 3;
                    break;
                case "draft_picture_final":
                    draftType = 0;
                    break;
                case "draft_video":
                    draftType = 2;
                    break;
            }
            switch (draftType) {
                case 1:
                    // The type key alone is not enough. If the video draft object is missing, the
                    // flow continues as if there were no draft.
                    DraftVideoFinalBean draftVideoFinalBean = MediaInfoEditorActivity.getVideoDraft();
                    if (draftVideoFinalBean != null) {
                        String topicKey = "key_topic_draft" + AccountManager2.getInstance().getUserId();
                        // When publishing from a topic and this per-uid flag is false, the old
                        // draft must be cleared before the topic editor opens. When the flag is
                        // true, the draft is offered for resuming together with the topic list.
                        boolean isFromTopicDraft = AppPrefs.getBoolean(topicKey, false);
                        if (isFromTopic && !isFromTopicDraft) {
                            // 发布话题，有草稿提示清空草稿
                            UiUtils.showDialog(activity, "", "发布话题将清空之前保存的草稿箱内容\n是否要继续？", "清空", "取消",
                                    v -> {
                                        // The draft is cleared before the editor opens, so the
                                        // topic post starts empty. The cancel button does nothing.
                                        MediaInfoEditorActivity.clearDrafts();
                                        MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                                    }, EmptyClickListener.INSTANCE);
                        } else {
                            // "Continue" reopens the saved video with its media type, thumbnail,
                            // path and duration. publishCallback is not fired on this path.
                            showDraftDialog(activity, v -> {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_DRAFT, "继续编辑", "");
                                if (isFromTopic) {
                                    // The topic variant also passes topicList; otherwise its
                                    // arguments match the plain call below.
                                    MediaInfoEditorActivity.startTopicVideoEditor(activity, null, draftVideoFinalBean.getMediaType(), null,
                                            draftVideoFinalBean.getVideoThumbnail(), draftVideoFinalBean.getVideoPath(),
                                            draftVideoFinalBean.getDuration(), topicList, true);
                                } else {
                                    MediaInfoEditorActivity.startVideoEditor(activity, null, draftVideoFinalBean.getMediaType(), null,
                                            draftVideoFinalBean.getVideoThumbnail(), draftVideoFinalBean.getVideoPath(),
                                            draftVideoFinalBean.getDuration(), true);
                                }
                            }, v -> {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD, "放弃内容", "");
                                // Discarding clears the draft and fires publishCallback before the
                                // next screen opens.
                                MediaInfoEditorActivity.clearDrafts();
                                if (publishCallback != null) {
                                    publishCallback.onComplete();
                                }
                                if (isFromTopic) {
                                    MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                                } else {
                                    openAlbum(activity, albumResultListener);
                                }
                            });
                        }
                    } else {
                        // Goes to the same screens as the default branch, but without firing
                        // publishCallback.
                        if (isFromTopic) {
                            MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                        } else {
                            openAlbum(activity, albumResultListener);
                        }
                    }
                    break;
                case 0:
                    // Same flow as the video draft, but for saved pictures, which reopen with
                    // their urls and paths.
                    DraftPicFinalBean draftPicFinalBean = MediaInfoEditorActivity.getPhotoDraft();
                    if (draftPicFinalBean != null) {
                        String topicKey = "key_topic_draft" + AccountManager2.getInstance().getUserId();
                        boolean isFromTopicDraft = AppPrefs.getBoolean(topicKey, false);
                        if (isFromTopic && !isFromTopicDraft) {
                            // 发布话题，有草稿提示清空草稿
                            UiUtils.showDialog(activity, "", "发布话题将清空之前保存的草稿箱内容\n是否要继续？", "清空", "取消",
                                    v -> {
                                        MediaInfoEditorActivity.clearDrafts();
                                        MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                                    }, NoOpClickListener.INSTANCE);
                        } else {
                            showDraftDialog(activity, v -> {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_DRAFT, "继续编辑", "");
                                if (isFromTopic) {
                                    // Both resume calls pass the type "photo", index 0 and true,
                                    // and the topic variant adds topicList.
                                    MediaInfoEditorActivity.startTopicMediaEditor(EyepetizerApplication.getContext(), draftPicFinalBean.getMediaUrls(), "photo", null,
                                            draftPicFinalBean.getMediaPaths(), 0, null, topicList, true);
                                } else {
                                    MediaInfoEditorActivity.startEditorWithDefaults(EyepetizerApplication.getInstance(), draftPicFinalBean.getMediaUrls(), "photo", null,
                                            draftPicFinalBean.getMediaPaths(), 0, null, true);
                                }
                            }, v -> {
                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD, "放弃内容", "");
                                MediaInfoEditorActivity.clearDrafts();
                                if (publishCallback != null) {
                                    publishCallback.onComplete();
                                }
                                if (isFromTopic) {
                                    MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                                } else {
                                    openAlbum(activity, albumResultListener);
                                }
                            });
                        }
                    } else {
                        if (isFromTopic) {
                            MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                        } else {
                            openAlbum(activity, albumResultListener);
                        }
                    }
                    break;
                case 2:
                    // This draft comes from VideoEditorFragment, not MediaInfoEditorActivity, and
                    // resumes directly in VideoEditorActivity with the saved MediaInfo.
                    MediaInfo mediaInfo = VideoEditorFragment.getDraftMediaInfo();
                    if (mediaInfo != null) {
                        // 如果有草稿，先弹个框
                        showDraftDialog(activity, (v) -> {
                            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_DRAFT, "继续编辑", "");
                            VideoEditorActivity.start(activity, mediaInfo);
                        }, (v) -> {
                            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD, "放弃内容", "");
                            // 清空草稿箱，打开相册
                            VideoEditorFragment.clearDraftMediaInfo();
                            openAlbum(activity, albumResultListener);
                            if (publishCallback != null) {
                                publishCallback.onComplete();
                            }
                        });
                    } else {
                        openAlbum(activity, albumResultListener);
                    }
                    break;
                case 3:
                    // No draft object is looked up for this type. The dialog shows whenever the
                    // type key reads "draft_picture", and resuming hands the photo editor that
                    // same string.
                    showDraftDialog(activity, v -> {
                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_DRAFT, "继续编辑", "");
                        PhotoEditorActivity.startPhotoEditor(EyepetizerApplication.getInstance(), "draft_picture");
                    }, v -> {
                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD, "放弃内容", "");
                        // 清空草稿箱数据，打开相册
                        AppPrefs.putString("SAVED_PHOTO_DRAFT" + AccountManager2.getInstance().getUserId(), "");
                        AppPrefs.putString(key + AccountManager2.getInstance().getUserId(), "");
                        openAlbum(activity, albumResultListener);
                        if (publishCallback != null) {
                            publishCallback.onComplete();
                        }
                    });
                    break;
                default:
                    // With no usable draft type, goes straight to the topic photo editor or the
                    // album, and then fires publishCallback.
                    if (isFromTopic) {
                        MediaInfoEditorActivity.startTopicPhotoEditor(activity, topicList, true);
                    } else {
                        openAlbum(activity, albumResultListener);
                    }
                    if (publishCallback != null) {
                        publishCallback.onComplete();
                    }
                    break;
            }
        } else {
            // Nothing is requested here; callers such as checkLoginAndPublish request permission
            // before calling in.
            CommonUtils.showToast("获取存储空间权限失败，请确认是否已正确授予");
        }
    }

    /**
     * If permission is already granted, draftCallback runs unchecked and must be non-null, and
     * then publishing starts at once. Otherwise permission is requested through the agreement
     * flow. Both paths reach startPublish with a null callback.
     */
    public static void publishAfterPermission(Activity activity, PublishCallback publishCallback, DraftCallback draftCallback) {
        if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            draftCallback.onComplete();
            startPublish(activity, null);
        } else {
            PermissionXUtil permissionXUtil = new PermissionXUtil();
            // The cast requires the activity to be a FragmentActivity; any other activity throws
            // ClassCastException.
            permissionXUtil.fromActivity((FragmentActivity) activity);
            permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean success, List<String> grantedList, List<String> deniedList) {
                    // draftCallback fires whether or not permission was granted. Only a grant goes
                    // on to startPublish.
                    if (draftCallback != null) {
                        draftCallback.onComplete();
                    }
                    if (success) {
                        startPublish(activity, null);
                    }
                }
            });
        }
    }

    /**
     * Loads the dynamic settings. Only when userSetting, userStatus and bannedUpload are all
     * present and the status is "1" does it show the server's text in a confirm dialog that touch
     * outside and back cannot dismiss. Any missing link ends silently, and onConfirmListener runs
     * on the confirm button.
     */
    public static void checkUploadBan(Activity activity, OnConfirmListener onConfirmListener) {
        ConfigsManager.getInstance().loadDynamicSetting(new NetHelper.ResponseCallback(DynamicBean.class) {
            @Override
            public void onResponse(Object result) {
                DynamicBean cBean = (DynamicBean) result;
                // super.onResponse receives the result before any null check, so it sees null
                // results too.
                super.onResponse(cBean);
                if (cBean == null) {
                    return;
                }
                if (cBean.userSetting == null) {
                    return;
                }
                if (cBean.userSetting.userStatus == null) {
                    return;
                }
                if (cBean.userSetting.userStatus.bannedUpload == null) {
                    return;
                }
                // "1".equals does not throw on a null status. Any other value, such as "0", shows
                // nothing.
                if ("1".equals(cBean.userSetting.userStatus.bannedUpload.status)) {
                    // 用户被禁止上传视频
                    new XPopup.Builder(activity)
                            .dismissOnTouchOutside(Boolean.FALSE)
                            .dismissOnBackPressed(Boolean.FALSE)
                            .asConfirm("", cBean.userSetting.userStatus.bannedUpload.text, "", "确定", onConfirmListener, null, true, 2131624399)
                            .show();
                }
            }
        });
    }

    /**
     * The checks run in order. A logged-out user gets the login dialog. If the server requires a
     * bound phone (bindMobile == 1) and the account has none, the account screen opens with the
     * source "publish". Otherwise storage permission is checked, or requested, before
     * startPublish.
     */
    public static void checkLoginAndPublish(Activity activity, PublishCallback publishCallback) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(activity, -1);
        } else if (ConfigsManager.getInstance().getMobileStatus() != null && ConfigsManager.getInstance().getMobileStatus().bindMobile == 1
                && TextUtils.isEmpty(AccountManager2.getInstance().getTelephone())) {
            AccountHelper.startAccountActivity(activity, true, "publish", null, null);
        } else {
            if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                startPublish(activity, publishCallback);
            } else {
                PermissionXUtil permissionXUtil = new PermissionXUtil();
                permissionXUtil.fromActivity((FragmentActivity) activity);
                permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                // PermissionResultAdapter receives the activity and the callback so that it can
                // continue after the request.
                permissionXUtil.requestWithAgreement(new PermissionResultAdapter(activity, publishCallback));
            }
        }
    }

    /**
     * Same three checks as checkLoginAndPublish, but the flow enters openDraftOrPublish in topic
     * mode with topicList and no publish callback. A denied permission request does nothing.
     */
    public static void publishFromCards(Activity activity, ArrayList<BriefCardModel> topicList, PublishCallback publishCallback) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(activity, -1);
        } else if (ConfigsManager.getInstance().getMobileStatus() != null && ConfigsManager.getInstance().getMobileStatus().bindMobile == 1
                && TextUtils.isEmpty(AccountManager2.getInstance().getTelephone())) {
            AccountHelper.startAccountActivity(activity, true, "publish", null, null);
        } else {
            if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openDraftOrPublish(activity, null, topicList, true);
            } else {
                PermissionXUtil permissionXUtil = new PermissionXUtil();
                permissionXUtil.fromActivity((FragmentActivity) activity);
                permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                    @Override
                    public void onResult(boolean success, List<String> grantedList, List<String> deniedList) {
                        if (success) {
                            openDraftOrPublish(activity, null, topicList, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the gallery with nothing preselected, then posts an RxEvent on RxBus as soon as the
     * selector is launched, without waiting for a pick.
     */
    public static void openAlbum(Activity activity, OnResultCallbackListener<LocalMedia> albumResultListener) {
        openPictureSelector(activity, albumResultListener, null);

        RxBus.getInstance().post(new RxEvent(147));

    }

    /**
     * 打开选择器，相册
     */
    public static void openPictureSelector(Activity activity, OnResultCallbackListener<LocalMedia> albumResultListener, Bundle existing) {
        // The upload duration counts minutes. For example, 5 gives 5*60 = 300 seconds, which is what
        // videoMaxSecond receives.
        maxVideoDuration = AccountManager2.getInstance().getUploadVideoDuration()*60;
        // When existing is given, it must hold a list under "state_selection", the key
        // albumResultListener writes, or addAll has nothing to add. Those items start out
        // selected.
        ArrayList<LocalMedia> selectedList = new ArrayList<>();
        if (existing != null) {
            selectedList.addAll(existing.getParcelableArrayList("state_selection"));
        }
        // A fresh style object is built on each call and filled with fixed colors and drawable
        // resources for the selector's bars, check marks and preview.
        pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = true;
        pictureStyle.isOpenCompletedNumStyle = false;
        pictureStyle.isOpenCheckNumStyle = false;
        pictureStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        pictureStyle.pictureTitleUpResId = 2131231828;
        pictureStyle.pictureTitleDownResId = 2131231827;
        pictureStyle.pictureFolderCheckedDotStyle = 2131231848;
        pictureStyle.pictureLeftBackIcon = 2131231811;
        pictureStyle.pictureTitleTextColor = ContextCompat.getColor(activity, 2131099700);
        pictureStyle.pictureCancelTextColor = ContextCompat.getColor(activity, 2131099700);
        pictureStyle.pictureCheckedStyle = 2131231798;
        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(activity, R.color.picture_color_fa);
        pictureStyle.pictureCheckNumBgStyle = 2131231845;
        pictureStyle.picturePreviewTextColor = ContextCompat.getColor(activity, 2131100032);
        pictureStyle.pictureUnPreviewTextColor = ContextCompat.getColor(activity, 2131100018);
        pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(activity, 2131100032);
        pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(activity, 2131100018);
        pictureStyle.picturePreviewBottomBgColor = ContextCompat.getColor(activity, 2131100044);
        pictureStyle.pictureOriginalControlStyle = 2131231850;
        pictureStyle.pictureOriginalFontColor = Color.parseColor("#53575e");
        pictureStyle.pictureExternalPreviewDeleteStyle = 2131231812;
        pictureStyle.pictureExternalPreviewGonePreviewDelete = true;
        // Allows all media types and multiple selection of up to nine items, with at most one
        // video and no videos mixed with images. Camera, compression and crop are off, and the
        // picks go to the given listener.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofAll())
                .selectionMode(PictureConfig.MULTIPLE)
                .videoMaxSecond(maxVideoDuration)
                .setPictureStyle(pictureStyle)
                .isWithVideoImage(false)
                .isWeChatStyle(false)
                .isCamera(false)
                .maxSelectNum(9)
                .maxVideoSelectNum(1)
                .selectionData(selectedList)
                .imageEngine(GlideEngine.Companion.getInstance())
                .isSingleDirectReturn(false)
                .isCompress(false)
                .isEnableCrop(false)
                .circleDimmedLayer(false)
                .forResult(albumResultListener);
        // Logged once the selector is launched, not when media is picked.
        ManagerUtils.logEvent("album");

    }

    /**
     * checkListener is wired to the continue-editing button and uncheckListener to the discard
     * button.
     */
    private static void showDraftDialog(Activity activity, View.OnClickListener checkListener, View.OnClickListener uncheckListener) {
        UiUtils.showDialog(activity, "", "草稿中有内容未发送，是否再次进入？", "继续编辑", "放弃内容", checkListener, uncheckListener);
        // After the dialog is shown, a draft task event with task_action "editor_popup" is
        // reported. A JSONException from put is printed, and the report is skipped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_action", "editor_popup");
            ManagerUtils.reportTask(SensorsLogConst.Tasks.DRAFT, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
