/*
 * Collects a description, a location, a topic tag and a watermark choice for either a video or a
 * set of pictures, then hands them to the upload manager or saves them as a draft. The static
 * start methods pack intent extras. onCreate binds the views, wires the listeners, subscribes to
 * the bus and loads subjects, then calls handleIntent, which reads those extras and picks the
 * video or picture layout; when a draft check is requested it restores the saved draft and clears
 * it. Bus events supply the composed video path and a newly chosen cover, and the first successful
 * location fix starts a POI search that fills the location row. Back press offers to save a draft
 * to preferences and a tag file, or to discard it. onUpload validates the input, builds an
 * UploadInfoModel and finishes every collected activity. The static isFromTopicPush flag is set on
 * each launch and shared by every instance; while it is set, tag editing and subject loading are
 * turned off.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.common.utils.FileUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarofen.base.R;
import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.bean.DraftFinalBase;
import com.brarofen.eyepetizer.bean.DraftPicFinalBean;
import com.brarofen.eyepetizer.bean.DraftVideoFinalBean;
import com.brarofen.eyepetizer.dialogs.SimpleDialog;
import com.brarofen.eyepetizer.editor.manager.VideoComposer;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.LocationManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.model.PushSubjectListBean;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.util.ActivityCollector;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.google.gson.Gson;

import common.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaInfoEditorActivity extends BaseActivity {

    /**
     * Intent extra keys. The start methods write them and handleIntent reads them back, so both
     * sides must use these constants: the keys differ in case, and a literal string typed by hand
     * would silently miss the value.
     */
    public static final String ARGU_MEDIA_TYPE = "argu_media_type";
    public static final String ARGU_MEDIA_STORAGE_URL = "argu_media_storage_url";
    public static final String ARGU_MEDIA_STORAGE_PATH = "ARGU_MEDIA_STORAGE_PATH";

    public static final String ARGU_MEDIA_PROJECT_PATH = "argu_media_project_path";
    public static final String ARGU_VIDEO_DURATION = "ARGU_VIDEO_DURATION";
    public static final String ARGU_VIDEO_THUMBNAIL = "ARGU_VIDEO_THUMBNAIL";
    public static final String ARGU_VIDEO_THUMBNAIL_INFO = "ARGU_VIDEO_THUMBNAIL_INFO";
    public static final String EXTRA_LOCATE_RESULT = "extra_current_location";
    public static final String EXTRA_TAG_INDEX = "EXTRA_TAG_INDEX";
    /**
     * Request code for LocateActivity; onActivityResult matches it and reads either the
     * no-location flag or the chosen PoiItem.
     */
    private static final int REQUEST_CODE_LOCATE = 1099;

    public static final String ARGU_SELECTED_TAG = "ARGU_SELECTED_TAG";


    /**
     * When true, onCreate restores the saved draft of the same media type and then clears all
     * drafts. In the video branch of handleIntent it also makes an existing videoPath count as
     * finished, so no compose is started.
     */
    public static final String ARGU_UGC_CHECK_DRAFT = "ARGU_UGC_CHECK_DRAFT";

    /**
     * Topic tag list; when it is non-empty, onCreate copies it into selectedTags so its first
     * entry becomes the displayed tag.
     */
    public static final String ARGU_UGC_TOPIC_TAG = "argu_ugc_topic_tag";


    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.image_recycler_view)
    RecyclerView imageRecyclerView;
    @BindView(R.id.rl_media_add)
    RelativeLayout rlMediaAdd;
    /**
     * Stops the three-column grid manager from being installed a second time when handleIntent
     * runs again from onNewIntent.
     */
    private boolean gridLayoutSet;
    private ImageAdapter imageAdapter;
    @BindView(R.id.current_size)
    TextView currentSizeTxt;

    @BindView(R.id.right_txt)
    CustomFontTextView rightTxt;

    @BindView(R.id.title)
    CustomFontTextView titleTxt;

    @BindView(R.id.description)
    CustomFontEditText descTxt;

    @BindView(R.id.locate_recyclerview)
    RecyclerView locationRecyclerview;

    @BindView(R.id.desc_size_lay)
    LinearLayout descSizeLay;

    @BindView(R.id.choose_location)
    View chooseLocation;

    /**
     * Not bound by ButterKnife; onCreate looks it up inside locationLayout, so it is null before
     * that point.
     */
    CustomFontTextView locationText;
    ImageView clearLocationButton;

    /**
     * Place attached to the upload and the draft. It is set by the POI search, by a LocateActivity
     * result or by a restored draft, and it is reset to null by clearLocation.
     */
    private PoiItem currentLocation;

    @BindView(R.id.tag_layout)
    View tagLayout;

    /**
     * Looked up in tagLayout with the same ids that the location row uses in locationLayout, so
     * each row gets its own title and clear button.
     */
    CustomFontTextView tagText;

    ImageView deleteTagButton;

    @BindView(R.id.cover)
    EyepetizerSimpleDraweeView cover;

    @BindView(R.id.ll_theme)
    View llTheme;

    @BindView(R.id.copyright_ll)
    LinearLayout copyrightLl;

    @BindView(R.id.copyright_txt)
    TextView copyrightText;

    @BindView(R.id.tags_recyclerview)
    RecyclerView tagsRecyclerview;

    @BindView(R.id.tv_subject_refresh)
    View tvSubjectRefresh;

    @BindView(R.id.tv_subject_hint)
    CustomFontTextView tvSubjectHint;

    @BindView(R.id.location_layout)
    LinearLayout locationLayout;


    @BindView(R.id.locate_edit)
    CustomFontTextView locationEdit;

    @BindView(R.id.choose_subject)
    View chooseSubject;

    /**
     * The tag shown in the tag row; selectedTags is the list joined into tag ids and names on
     * upload and written to the tag file in drafts.
     */
    private BriefCardModel selectedTag;
    private ArrayList<BriefCardModel> selectedTags;
    private ArrayList<BriefCardModel> topicTags;
    /**
     * Back-press dialog, kept in a field so onDestroy can dismiss it if it is still open.
     */
    private ArrayListDialog dialog;

    private LocationAdapter locationAdapter;

    @BindView(R.id.compose_progress_bar)
    ProgressBar composeProgressBar;

    @BindView(R.id.switch_watermark)
    Switch switchWatermark;

    /**
     * Starts true and follows the watermark switch; its value is passed to UploadInfoModel on
     * upload.
     */
    private boolean watermarkEnabled=true;

    @BindView(R.id.left_img)
    ImageView leftImg;

    private String defaultDesc;

    /**
     * "video" selects the video flow throughout this class. In handleIntent, saveDraft and
     * onUpload, any other value is handled as pictures.
     */
    private String mediaType;
    /**
     * Local file of the composed or restored video. The delete button sets it to null, and
     * onUpload then refuses a video upload.
     */
    String videoPath;

    /**
     * Entries shown in the image grid; the list may end with the "add" placeholder. mediaPaths
     * holds the files passed to the upload as picture paths.
     */
    private ArrayList<String> mediaUrls;
    /**
     * File Uri string of videoPath, passed to the upload as the media url for videos.
     */
    private String mediaUrl;

    ArrayList<String> mediaPaths;
    private String projectPath;
    private com.brarofen.eyepetizer.editor.manager.VideoComposer composer;

    /**
     * Bus handler for two event codes. Code 122 carries the composed output path, and code 145
     * carries a ThumbnailInfo for a new cover. Any other code is ignored.
     */
    private RxBus.EventListener2 busCallback = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            // A non-empty path becomes both videoPath and the file Uri in mediaUrl; then the cover
            // edit, play and delete controls appear. An empty path is only logged, so the video
            // area stays without play or delete.
            if (event.getCode() == 122) {
                String out = (String) event.getData();
                if (!TextUtils.isEmpty(out)) {
                    mediaUrl = Uri.fromFile(new File(out)).toString();
                    videoPath = out;
                    showCoverEditButton(out);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivPlay.setOnClickListener(new MediaPreviewClickListener(MediaInfoEditorActivity.this));
                    showVideoDeleteButton();
                } else {
                    Logger.error("Kevin", "next err duration:" + videoDuration + " out:" + out);
                }
            } else if (event.getCode() == 145) {
                Object data = event.getData();
                if (data instanceof ThumbnailInfo) {
                    thumbnailInfo = (ThumbnailInfo) data;
                    String picDirPath = ManagerUtils.getPublishDir(EyepetizerApplication.getInstance());
                    // The millisecond timestamp gives each copied cover a distinct file name in
                    // the publish directory, so a second pick never overwrites the first copy.
                    File dest = new File(picDirPath, "thumb_" + System.currentTimeMillis());
                    FileUtil.copyFile(new File(thumbnailInfo.getPath()), dest);

                    // videoThumbnail changes only together with the displayed image, so the path
                    // saved in drafts and uploads matches what the user sees.
                    if (cover != null) {
                        videoThumbnail = dest.getAbsolutePath();
                        ImageLoader.loadAnimatedImage(cover, Uri.fromFile(new File(videoThumbnail)).toString(), false);
                    }
                }
            }
        }
    };
    /**
     * Lets only the first successful fix start a POI search; later fixes are logged and otherwise
     * ignored.
     */
    private boolean locationPending = true;
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                StringBuilder sb = new StringBuilder();
                if (aMapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    if (locationPending) {
                        locationPending = false;
                        LatLonPoint location = new LatLonPoint((aMapLocation.getLatitude()), (aMapLocation.getLongitude()));
                        String adCode = aMapLocation.getAdCode();
                        // The search uses the fix's coordinates and area code, and results arrive
                        // in poiSearchListener on onPoiSearched.
                        LocationManager.getInstance().searchPoi(MediaInfoEditorActivity.this, "", "120000|150000", adCode, location, 4, 0, poiSearchListener);
                    }
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                }
                Log.d("Lifecycle", "initLocation: " + sb.toString());
            }
        }
    };

    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            Log.d("Lifecycle", "onPoiItemSearched: i:" + i + "poitem:" + poiItem.getAdName());
        }

        @Override
        public void onPoiSearched(PoiResult poiresult, int i) {
            // Only result code 1000 with a non-empty list is used; any other result leaves the
            // location row as it was.
            if (i == 1000) {
                if (poiresult != null && poiresult.getPois() != null && poiresult.getPois().size() > 0) {
                    ArrayList<PoiItem> poiItems = poiresult.getPois();
                    for (int j = 0; j < poiItems.size(); j++) {
                        Log.d("Lifecycle", "onPoiSearched: " + poiItems.get(j).getTitle());
                    }
                    // A new PoiItem is built from the first result's id, point, city name and
                    // district name, then put at the head of the list. It becomes currentLocation,
                    // while the row shows the first result's city name.
                    PoiItem poiItem = poiItems.get(0);
                    PoiItem selfPoi = new PoiItem(poiItem.getPoiId(),
                            poiItem.getLatLonPoint(), poiItem.getCityName(), poiItem.getAdName());
                    selfPoi.setAdName(poiItem.getAdName());
                    selfPoi.setCityName(poiItem.getCityName());
                    poiItems.add(0, selfPoi);
                    // The adapter is created only for the first result set, so later searches do
                    // not replace the list; the suggestion list itself stays hidden.
                    if (locationAdapter == null) {
                        locationAdapter = new LocationAdapter(poiItems);
                        locationRecyclerview.setVisibility(View.GONE);
                        locationRecyclerview.setAdapter(locationAdapter);
                    }
                    locationEdit.setVisibility(View.GONE);
                    locationText.setText(poiItem.getCityName());
                    locationLayout.setVisibility(View.VISIBLE);
                    currentLocation = selfPoi;
                }

            }
        }
    };
    /**
     * Shared by reference with TagAdapter. loadSubjects clears and refills it in place, and
     * deleting a tag resets the selection flag on every item.
     */
    private List<PushSubjectListBean.ItemListBean> subjectItems = new ArrayList<>();

    /**
     * Creates the tag adapter over subjectItems on the first call and shows the list; later calls
     * pass the same list to updateItems, which stores it and redraws.
     */
    static void updateTagAdapter(MediaInfoEditorActivity mediaInfoEditorActivity) {
        if (mediaInfoEditorActivity.tagAdapter == null) {
            mediaInfoEditorActivity.tagAdapter = mediaInfoEditorActivity.new TagAdapter(mediaInfoEditorActivity, mediaInfoEditorActivity.subjectItems);
            mediaInfoEditorActivity.tagsRecyclerview.setVisibility(View.VISIBLE);
            mediaInfoEditorActivity.tagsRecyclerview.setAdapter(mediaInfoEditorActivity.tagAdapter);
        } else {
            mediaInfoEditorActivity.tagsRecyclerview.setVisibility(View.VISIBLE);
            mediaInfoEditorActivity.tagAdapter.updateItems(mediaInfoEditorActivity.subjectItems);
        }
    }

    /**
     * The "extra_result_data" bundle. Its "state_selection" list of LocalMedia is copied into
     * photo drafts and rebuilt from them on restore.
     */
    Bundle resultBundle;
    /**
     * Set once the description has been edited.
     */
    boolean mediaFlag;
    /**
     * Holds the selected tags as JSON objects, each followed by a semicolon, in the parent of the
     * files directory. The per-user "saved_tag_draft" preference marks that the file should be
     * read.
     */
    private static final String tagFileName = "draft_tag.json";

    /**
     * The key is the prefix plus the account uid, so uid "abc" reads
     * "SAVED_PHOTO_FINAL_DRAFTabc". Returns null for an empty or unparsable value.
     */
    public static DraftPicFinalBean getPhotoDraft() {
        String key = String.format("%s%s", "SAVED_PHOTO_FINAL_DRAFT", AccountManager2.getInstance().getUserId());
        String jsonString = AppPrefs.getStringWithDefault(key, "");
        if (TextUtil.isEmpty(jsonString)) {
            return null;
        }
        DraftPicFinalBean model = ManagerUtils.fromJsonClass(jsonString, DraftPicFinalBean.class);
        if (model != null) {
            return model;
        }
        return null;
    }

    /**
     * Returns null not only for an empty or unparsed value but also when the thumbnail or video
     * path is empty or either file no longer exists. Any exception also yields null, so a stale
     * draft is treated the same as no draft.
     */
    public static DraftVideoFinalBean getVideoDraft() {
        try {
            String key = String.format("%s%s", "SAVED_VIDEO_FINAL_DRAFT", AccountManager2.getInstance().getUserId());
            String jsonString = AppPrefs.getStringWithDefault(key, "");
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            DraftVideoFinalBean model = ManagerUtils.fromJsonClass(jsonString, DraftVideoFinalBean.class);
            if (model == null || TextUtils.isEmpty(model.getVideoThumbnail()) || TextUtils.isEmpty(model.getVideoPath())
                    || !new File(model.getVideoThumbnail()).exists()
                    || !new File(model.getVideoPath()).exists()) {
                return null;
            }

            return model;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ThumbnailInfo thumbnailInfo;

    /**
     * Makes sure the covers directory under the root exists, then passes it to
     * FileUtils.deleteDirectory. This runs in both onCreate and onDestroy.
     */
    private void clearCoverCache() {
        File dir = new File(CommonUtils.getRootDirectory() + "/covers/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String absolutePath = dir.getAbsolutePath();
        File thumbDir = new File(absolutePath);
        if (thumbDir.isDirectory()) {
            FileUtils.deleteDirectory(thumbDir);
        }
    }

    /**
     * Writes empty strings to the three per-user draft keys and the media-type key. The topic flag
     * key gets the current static isFromTopicPush value. The tag file stays on disk, but the
     * emptied marker makes handleIntent skip it.
     */
    public static void clearDrafts() {
        AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "");
        AppPrefs.putString("SAVED_PHOTO_FINAL_DRAFT" + AccountManager2.getInstance().getUserId(), "");
        AppPrefs.putString("SAVED_VIDEO_FINAL_DRAFT" + AccountManager2.getInstance().getUserId(), "");
        AppPrefs.putString("draft_media_type" + AccountManager2.getInstance().getUserId(), "");
        AppPrefs.putBoolean("key_topic_draft" + AccountManager2.getInstance().getUserId(), isFromTopicPush);
    }

    /**
     * Static, so it is shared by every instance and readable from the static clearDrafts. onCreate
     * overwrites it from the "argu_ugc_from_topic_push" extra on every launch, defaulting to
     * false.
     */
    private static boolean isFromTopicPush = false;

    TagAdapter tagAdapter;

    /**
     * Returns the location section to its empty state: no currentLocation, hidden row and the
     * add-location text visible again.
     */
    private void clearLocation() {
        currentLocation = null;
        locationText.setText("");
        locationLayout.setVisibility(View.GONE);
        locationEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Video starter used with a project to compose. The path is stored with putSerializable, but
     * it is a String, so handleIntent's getString reads it back. No FLAG_ACTIVITY_NEW_TASK is
     * added, so the context has to be an Activity.
     */
    public static void startVideoEditor(Context context, String projectPath, String mediaType, ThumbnailInfo thumbnailInfo, String thumbs, String videoPath, int duration, boolean checkDraft) {
        Bundle resultData = new Bundle();
        Intent intent = new Intent(context, MediaInfoEditorActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString(ARGU_MEDIA_PROJECT_PATH, projectPath);
        arguments.putString(ARGU_MEDIA_TYPE, mediaType);
        arguments.putInt(ARGU_VIDEO_DURATION, duration);
        arguments.putSerializable(ARGU_VIDEO_THUMBNAIL_INFO, thumbnailInfo);
        arguments.putString(ARGU_VIDEO_THUMBNAIL, thumbs);
        arguments.putSerializable(ARGU_MEDIA_STORAGE_PATH, videoPath);

        arguments.putBoolean(MediaInfoEditorActivity.ARGU_UGC_CHECK_DRAFT, checkDraft);
        arguments.putBundle("extra_result_data", resultData);
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * Picture starter called with the application context, so it adds FLAG_ACTIVITY_NEW_TASK. The
     * result bundle and the tag list are added only when they are non-null, and the tags only when
     * non-empty.
     */
    public static void startEditor(EyepetizerApplication context, Bundle resultData, ArrayList<String> pictures, String type, String thumbUrl, ArrayList<String> path, int duration, ArrayList<BriefCardModel> tags,  boolean checkDraft) {
        Intent intent = new Intent(context, MediaInfoEditorActivity.class);
        Bundle arguments = new Bundle();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        arguments.putSerializable(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_URL, pictures);
        arguments.putString(MediaInfoEditorActivity.ARGU_MEDIA_TYPE, type);
        arguments.putSerializable(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH, path);
        arguments.putInt(MediaInfoEditorActivity.ARGU_VIDEO_DURATION, duration);
        arguments.putString(MediaInfoEditorActivity.ARGU_VIDEO_THUMBNAIL, thumbUrl);


        arguments.putBoolean(MediaInfoEditorActivity.ARGU_UGC_CHECK_DRAFT, checkDraft);
        if (resultData != null) {
            arguments.putBundle("extra_result_data", resultData);
        }

        if(tags!=null&&tags.size()>0){
            arguments.putSerializable(EXTRA_TAG_INDEX,tags);
        }

        intent.putExtras(arguments);

        context.startActivity(intent);
    }

    /**
     * Delegates to startEditor with a fresh empty result bundle, a null thumbnail and no tags.
     */
    public static void startEditorWithDefaults(EyepetizerApplication context, ArrayList<String> pictures, String type, String thumbUrl, ArrayList<String> path, int duration, ArrayList<BriefCardModel> tags, boolean checkDraft){
        startEditor(context,new Bundle(),pictures,type,null,path,duration,null,checkDraft);
    }

    /**
     * Topic video starter. The project path and ThumbnailInfo are always null, so handleIntent
     * never starts a compose from this entry and the video must already be at videoPath. The
     * result bundle and the other extras end up in the same extras bundle.
     */
    public static void startTopicVideoEditor(Context context, String projectPath, String mediaType, ThumbnailInfo thumbnailInfo, String thumbs, String videoPath, int duration, ArrayList<BriefCardModel> topicTags, boolean checkDraft) {
        Intent intent = new Intent(context, MediaInfoEditorActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString(ARGU_MEDIA_PROJECT_PATH, null);
        arguments.putString(ARGU_MEDIA_TYPE, mediaType);
        arguments.putInt(ARGU_VIDEO_DURATION, duration);
        arguments.putSerializable(ARGU_VIDEO_THUMBNAIL_INFO, null);
        arguments.putString(ARGU_VIDEO_THUMBNAIL, thumbs);
        arguments.putSerializable(ARGU_MEDIA_STORAGE_PATH, videoPath);
        arguments.putBoolean(MediaInfoEditorActivity.ARGU_UGC_CHECK_DRAFT, checkDraft);

        arguments.putSerializable(ARGU_UGC_TOPIC_TAG, topicTags);
        arguments.putBoolean("argu_ugc_from_topic_push", true);
        intent.putExtra("extra_result_data", new Bundle());
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * Topic picture starter. No thumbnail is set, and the topic list goes under
     * ARGU_UGC_TOPIC_TAG, from which onCreate builds selectedTags.
     */
    public static void startTopicMediaEditor(Context context, ArrayList<String> pictures, String type, String thumbUrl, ArrayList<String> path, int duration, ArrayList<BriefCardModel> tags, ArrayList<BriefCardModel> topicTags, boolean checkDraft) {
        Intent intent = new Intent(context, MediaInfoEditorActivity.class);
        Bundle arguments = new Bundle();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        arguments.putSerializable(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_URL, pictures);
        arguments.putString(MediaInfoEditorActivity.ARGU_MEDIA_TYPE, type);
        arguments.putSerializable(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH, path);
        arguments.putInt(MediaInfoEditorActivity.ARGU_VIDEO_DURATION, duration);
        arguments.putString(MediaInfoEditorActivity.ARGU_VIDEO_THUMBNAIL, null);


        arguments.putBoolean(MediaInfoEditorActivity.ARGU_UGC_CHECK_DRAFT, checkDraft);
        arguments.putSerializable(ARGU_UGC_TOPIC_TAG, topicTags);
        arguments.putBoolean("argu_ugc_from_topic_push", true);

        intent.putExtra("extra_result_data", new Bundle());
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * Starts the topic photo flow with a grid holding only the "add" placeholder. mediaPaths then
     * stays null, so submit depends on updateSubmitState.
     */
    public static void startTopicPhotoEditor(Context context, ArrayList<BriefCardModel> tags, boolean checkDraft) {
        Intent intent = new Intent(context, MediaInfoEditorActivity.class);
        Bundle arguments = new Bundle();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        arguments.putString(MediaInfoEditorActivity.ARGU_MEDIA_TYPE, "photo");
        arguments.putBoolean(MediaInfoEditorActivity.ARGU_UGC_CHECK_DRAFT, checkDraft);
        ArrayList<String> images = new ArrayList<>();
        images.add("add");
        arguments.putSerializable(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_URL, images);
        arguments.putSerializable(ARGU_UGC_TOPIC_TAG, tags);
        arguments.putBoolean("argu_ugc_from_topic_push", true);
        intent.putExtra("extra_result_data", new Bundle());
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * Runs from onCreate after the row views are looked up, and again from onNewIntent. First it
     * rebuilds selectedTags: topic launches take topicTags, and others reload the tag file when
     * its marker is set. It then stores the media type, project path and draft flag, and sets up
     * the video or picture layout. A null intent or missing extras leaves everything unchanged.
     */
    private void handleIntent(Intent newIntent) {
        if (newIntent == null) {
            return;
        }

        Bundle extras = newIntent.getExtras();
        if (extras == null) {
            return;
        }

        resultBundle = extras.getBundle("extra_result_data");

        selectedTags = new ArrayList<>();
        if (MediaInfoEditorActivity.isFromTopicPush) {
            // Clearing the marker here keeps a tag file from an earlier draft from being applied
            // on a later non-topic launch.
            AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "");
            if (ManagerUtils.isNotEmptyCollection(topicTags)) {
                selectedTags.addAll(topicTags);
            }
        } else {
            if (!TextUtil.isEmpty(AppPrefs.getString("saved_tag_draft" + AccountManager2.getInstance().getUserId()))) {
                File file = new File(getFilesDir().getParent(), tagFileName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                FileInputStream inStream = null;
                try {
                    inStream = new FileInputStream(file);
                    FileChannel inChannel = inStream.getChannel();
                    // Reads in 8 KB chunks into baos. After each chunk the whole accumulated text
                    // is split on ";" and every piece is parsed with Gson. For a small file such
                    // as two tags, one read returns everything and both tags are added once.
                    ByteBuffer buffer = ByteBuffer.allocate(8192);
                    int len;
                    while ((len = inChannel.read(buffer)) != -1) {
                        buffer.flip();
                        baos.write(buffer.array(), 0, len);
                        buffer.clear();
                        String contentString = baos.toString();

                        if (!TextUtil.isEmpty(contentString)) {
                            Gson gson = EyepetizerApplication.getInstance().getGson();
                            String[] tagStrings = contentString.split(";");
                            for (String s : tagStrings) {
                                BriefCardModel briefCardModelOfFeedInfo = gson.fromJson(s, BriefCardModel.class);
                                if (briefCardModelOfFeedInfo != null) {
                                    selectedTags.add(briefCardModelOfFeedInfo);
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.close(inStream);
                    IOUtils.close(baos);
                }

                // The marker is cleared after reading, so the file is applied only once, and the
                // first loaded tag is shown through setTag.
                AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "");
                BriefCardModel briefCardModelOfFeedInfo = selectedTags.get(0);
                setTag(briefCardModelOfFeedInfo);
            }
        }
        mediaType = extras.getString(ARGU_MEDIA_TYPE);
        projectPath = extras.getString(ARGU_MEDIA_PROJECT_PATH);
        checkDraft = extras.getBoolean(ARGU_UGC_CHECK_DRAFT);

        // An empty media type skips both flows and leaves the views as inflated.
        if (!TextUtils.isEmpty(mediaType)) {

            if ("video".equals(mediaType)) {
                rlMediaAdd.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                imageRecyclerView.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                tvSetCover.setVisibility(View.VISIBLE);

                tvSetCover.setOnClickListener(null);

            } else {
                rlMediaAdd.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);
            }
            // Submit starts disabled. In the topic flow updateSubmitState may enable it; otherwise
            // the picture branch or showVideoDeleteButton enables it once media exists.
            rightTxt.setEnabled(false);

            updateSubmitState();

            if ("video".equals(mediaType)) {
                videoThumbnail = extras.getString(ARGU_VIDEO_THUMBNAIL);
                videoPath = extras.getString(ARGU_MEDIA_STORAGE_PATH);
                videoDuration = extras.getInt(ARGU_VIDEO_DURATION);
                thumbnailInfo = (ThumbnailInfo) extras.getSerializable(ARGU_VIDEO_THUMBNAIL_INFO);
                // With the draft flag set and a path present, the video is treated as ready, and
                // the preview and delete controls appear at once. Otherwise the thumbnail is shown
                // while the composer works, and bus event 122 later supplies videoPath and the
                // controls.
                if (checkDraft && !TextUtils.isEmpty(videoPath)) {
                    mediaUrl = Uri.fromFile(new File(videoPath)).toString();
                    cover.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(videoThumbnail)) {
                        ImageLoader.loadAnimatedImage(cover, Uri.fromFile(new File(videoThumbnail)).toString(), false);
                    }
                    showCoverEditButton(videoPath);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivPlay.setOnClickListener(new MediaPreviewClickListener(this));
                    showVideoDeleteButton();
                } else {
                    cover.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(videoThumbnail)) {
                        ImageLoader.loadAnimatedImage(cover, Uri.fromFile(new File(videoThumbnail)).toString(), false);
                    }
                    Logger.debug("Kevin", "start compose");
                    // The composer is kept across onNewIntent calls. cropVideo runs only with a
                    // project path and when nothing is composing, so a repeated intent does not
                    // start a second compose.
                    if (composer == null) {
                        composer = new VideoComposer(this, composeProgressBar);
                    }
                    if (!TextUtils.isEmpty(projectPath) && !composer.isComposing()) {
                        composer.cropVideo(projectPath);
                    }

                    tvSetCover.setVisibility(View.VISIBLE);
                    tvSetCover.setText(getString(R.string.upload_video_cover_extract));
                }
            } else {
                mediaUrls = (ArrayList<String>) extras.getSerializable(ARGU_MEDIA_STORAGE_URL);
                mediaPaths = (ArrayList<String>) extras.getSerializable(ARGU_MEDIA_STORAGE_PATH);
                if (mediaUrls != null && mediaUrls.size() > 0) {
                    cover.setVisibility(View.GONE);
                    imageRecyclerView.setVisibility(View.VISIBLE);
                    // Appends the add tile when there are fewer than 9 entries and no placeholder
                    // yet. For example, 3 photos become 4 cells with the tile last; 8 photos
                    // become 9 cells; 9 photos get no tile.
                    if (mediaUrls.size() < 9 && !"add".equals(mediaUrls.get(mediaUrls.size() - 1)) && !mediaUrls.contains("add")) {
                        mediaUrls.add("add");
                    }
                    if (imageAdapter == null) {
                        imageAdapter = new ImageAdapter(this, mediaUrls);
                        imageRecyclerView.setAdapter(imageAdapter);
                    } else {
                        imageAdapter.updateItems(mediaUrls);
                    }

                    // GridLayoutManager with 3 spans in vertical orientation: entries fill rows of
                    // three, so the 9-cell maximum gives three rows.
                    if (!gridLayoutSet) {
                        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
                        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        imageRecyclerView.setLayoutManager(mGridLayoutManager);
                        gridLayoutSet = true;
                    }

                    // A list holding only the placeholder means there are no pictures, so submit
                    // stays disabled.
                    if (mediaUrls.size() == 1&&mediaUrls.get(0).equals("add")) {
                        rightTxt.setEnabled(false);
                    } else {
                        rightTxt.setEnabled(true);
                    }
                    updateSubmitState();
                }
            }
        }

    }

    /**
     * Acts only in the topic flow. There, submit is enabled when the description has characters
     * other than spaces, when mediaPaths is non-empty, or when videoPath is set. For example, a
     * description of "  " with no media becomes "" and leaves submit disabled. Outside the topic
     * flow, the button keeps whatever state the caller set.
     */
    final void updateSubmitState() {
        if (isFromTopicPush) {
            if (!TextUtils.isEmpty(descTxt.getText().toString().replaceAll(" ", ""))
                    || !ManagerUtils.isEmptyCollection(mediaPaths)
                    || !TextUtils.isEmpty(videoPath)) {
                rightTxt.setEnabled(true);
            } else {
                rightTxt.setEnabled(false);
            }

        }
    }

    /**
     * Copied from the extras in handleIntent; onCreate reads it afterwards to decide whether to
     * restore a draft.
     */
    private boolean checkDraft = false;
    private String videoThumbnail;
    private int videoDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.media_info_editor_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // Set before any other step, because the tag row setup, loadSubjects and handleIntent all
        // branch on it.
        isFromTopicPush = extras.getBoolean("argu_ugc_from_topic_push", false);

        topicTags = (ArrayList<BriefCardModel>) extras.getSerializable(ARGU_UGC_TOPIC_TAG);
        if (ManagerUtils.isNotEmptyCollection(topicTags)) {
            selectedTags = new ArrayList<>();
            selectedTags.addAll(topicTags);
        }

        // The location row uses the item layout's title view with a pin drawable at the start, 3
        // dp of drawable padding and start-aligned text.
        locationText = locationLayout.findViewById(R.id.item_title);
        locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_tag_pin_icon, 0, 0, 0);
        locationText.setCompoundDrawablePadding((int) ManagerUtils.dpToPxFloat(3));
        locationText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tagText = tagLayout.findViewById(R.id.item_title);
        clearLocationButton = locationLayout.findViewById(R.id.clear_location);
        clearLocationButton.setVisibility(View.GONE);
        deleteTagButton = tagLayout.findViewById(R.id.clear_location);

        // In the topic flow the topic tag cannot be removed, so its clear button is hidden.
        if (isFromTopicPush) {
            deleteTagButton.setVisibility(View.GONE);
        }

        tagText.setOnClickListener(view -> onTagSelect());

        // Logs the removed tag when one is shown. It then hides the tag row, shows the subject
        // section again and deselects every subject chip so the list redraws unselected.
        deleteTagButton.setOnClickListener(view -> {
            if (selectedTag != null) {
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.setElementType("tag");
                eventBuilder.setElementContent(selectedTag.getTitle());
                eventBuilder.setElementId(selectedTag.getModelId());
                ManagerUtils.logClickWithJson(
                    SensorsLogConst.ClickElement.BUTTON,
                    SensorsLogConst.ClickAction.DELETE,
                    "delete_tag",
                    "",
                    null,
                    eventBuilder.toJson()
                );
            }

            selectedTag = null;
            tagText.setText("");
            tagLayout.setVisibility(View.GONE);
            llTheme.setVisibility(View.VISIBLE);
            for (PushSubjectListBean.ItemListBean item : subjectItems) {
                item.setSelectTag(false);
            }
            if (tagAdapter != null) {
                tagAdapter.notifyDataSetChanged();
            }
        });

        final DescriptionTextWatcher descWatcher = new DescriptionTextWatcher(this);
        descTxt.addTextChangedListener(descWatcher);
        // Description input: the watcher follows text changes, and the click listener handles taps
        // on the field.
        descTxt.setOnClickListener(new MediaInfoEditClickListener(this));

        switchWatermark.setOnCheckedChangeListener((buttonView, isChecked)
            -> {
            watermarkEnabled = isChecked;
            String state = isChecked ? "on" : "off";
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.ORIGNAL_SWITCH, state, null);
        });

        defaultDesc = getString(R.string.upload_description_hint);

        // Underlines every character except the first and last. For a 10-character text the span
        // covers indices 1 to 8. The text must therefore have at least two characters.
        String copyRightText = ConfigsManager.getInstance().getCachedCommonInit().controlListX.copyrightControl.text;
        SpannableString spanString = new SpannableString(copyRightText);
        spanString.setSpan(new UnderlineSpan(), 1, copyRightText.length() - 1, 0);
        copyrightText.setText(spanString);

        copyrightLl.setVisibility(ConfigsManager.getInstance().getCachedCommonInit().controlListX.copyrightControl.show
            ? View.VISIBLE : View.GONE);

        // Parses the cached issue-content JSON. An empty or unparsable value leaves commonInit
        // null, which keeps the built-in hint and subject text and hides the refresh button.
        CommonInitBean.CommonInit commonInit = null;
        try {
            String init = ManagerUtils.getStringSetting("pre_common_init_issue_content", "");
            commonInit = new com.google.gson.Gson().fromJson(init, CommonInitBean.CommonInit.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (commonInit != null && commonInit.showExchangeTagBtn) {
            defaultDesc = commonInit.defaultDesc;
            descTxt.setHint(defaultDesc);
            tvSubjectRefresh.setVisibility(View.VISIBLE);
            tvSubjectRefresh.setOnClickListener(new MediaInfoRefreshClickListener(this));
        }
        // Built-in subject hint used only when no config was parsed; a parsed config always
        // replaces it with its chooseTagsDesc.
        String defaultSubject = "选择主题获得更多曝光";
        if (commonInit != null) {
            defaultSubject = commonInit.chooseTagsDesc;
        }
        tvSubjectHint.setText(defaultSubject);

        // Guarantees a list before handleIntent and upload use it; topic tags copied earlier are
        // displayed here through setTag.
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        if (!ManagerUtils.isEmptyCollection(selectedTags)) {
            BriefCardModel briefCardModelOfFeedInfo = selectedTags.get(0);
            setTag(briefCardModelOfFeedInfo);
        }

        // One horizontal row for location suggestions, with spacing added by the item decoration.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

        locationRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        locationRecyclerview.addItemDecoration(new MediaItemSpacingDecoration(this));

        // Flexbox with wrapping enabled, row direction and start justification and alignment, so
        // subject chips flow left to right and wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        flexboxLayoutManager.setAlignItems(0);

        tagsRecyclerview.setLayoutManager(flexboxLayoutManager);
        tagsRecyclerview.addItemDecoration(new MediaInfoItemDecoration(this));


        locationLayout.setVisibility(View.GONE);

        // Both the location row and the add-location text open LocateActivity with
        // currentLocation; the result returns under REQUEST_CODE_LOCATE.
        locationText.setOnClickListener(view -> {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT,
                "search_locations", "");
            LocateActivity.startForResult(MediaInfoEditorActivity.this, currentLocation, REQUEST_CODE_LOCATE);
        });
        clearLocationButton.setOnClickListener(view -> clearLocation());
        locationEdit.setOnClickListener(view -> {
            LocateActivity.startForResult(MediaInfoEditorActivity.this, currentLocation, REQUEST_CODE_LOCATE);
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT, SensorsLogConst.ClickAction.LOCATE,
                "点击分享作品位置", "");
        });

        // Bound to this activity's lifecycle, and also removed explicitly in onDestroy.
        RxBus.getInstance().subscribeWithLifecycle(this, busCallback);

        ActivityCollector.getInstance().push(this);

        clearCoverCache();

        // Routes location fixes to locationListener; a fix is requested in onActivityResult after
        // the permission result for 1101.
        LocationManager.getInstance().setExternalListener(locationListener);
        loadSubjects();

        Logger.debug("Kevin", "=========onCreate=====");
        // Must follow the view lookups and the selectedTags setup above, because handleIntent
        // calls setTag and fills checkDraft, mediaType and resultBundle, which the draft restore
        // below reads.
        handleIntent(getIntent());
        DraftFinalBase draftFinalBase = null;
        // The draft is chosen by media type: "photo" reads the picture draft and "video" the video
        // draft. Location and text are restored when present. Drafts are cleared afterwards, even
        // when none was found, so a draft restores at most once.
        if (checkDraft) {
            if (TextUtils.equals(mediaType, "photo")) {
                draftFinalBase = getPhotoDraft();
            } else if (TextUtils.equals(mediaType, "video")) {
                draftFinalBase = getVideoDraft();
            }
            if (draftFinalBase != null) {
                if (draftFinalBase.getCurrentLocation() != null) {
                    setLocation(draftFinalBase.getCurrentLocation());
                }
                if (!TextUtil.isEmpty(draftFinalBase.getText())) {
                    descTxt.setText(draftFinalBase.getText());
                }
                if (draftFinalBase instanceof DraftPicFinalBean) {
                    if (resultBundle == null) {
                        resultBundle = new Bundle();
                    }
                    DraftPicFinalBean draftPicFinalBean = (DraftPicFinalBean) draftFinalBase;
                    ArrayList<Long> ids = draftPicFinalBean.getIds();
                    ArrayList<String> mimeType = draftPicFinalBean.getMimeTypes();
                    ArrayList<Long> size = draftPicFinalBean.getSizes();
                    ArrayList<String> path = draftPicFinalBean.getMediaUrls();
                    ArrayList<LocalMedia> medias = new ArrayList<>();
                    if (ids != null) {
                        for (int i = 0; i < ids.size(); i++) {
                            Long id = ids.get(i);
                            String mimeType1 = mimeType.get(i);
                            Long size1 = size.get(i);
                            // ids, mime types, sizes and media urls are read at the same index i,
                            // so each list must hold at least as many entries as ids. The rebuilt
                            // list replaces "state_selection" in resultBundle.
                            medias.add(LocalMedia.parseLocalMedia(id.longValue(), path.get(i), "", "", "", 0L, 0, mimeType1, 0, 0, size1.longValue(), 0L, 0L));
                        }
                    }
                    resultBundle.putParcelableArrayList("state_selection", medias);
                }
            }
            clearDrafts();
        }

        // First-run guide: the keyboard and submit button are hidden and the preference is set to
        // false, so the guide shows only once. The popup is posted to chooseLocation so it runs
        // after layout. Later runs instead post a keyboard request to the description field.
        if (ManagerUtils.getBooleanSetting("key_preference_show_guide", true)) {
            KeyboardUtils.hideSoftInput(descTxt);
            rightTxt.setVisibility(View.GONE);
            ManagerUtils.putBooleanSetting("key_preference_show_guide", false);
            SimpleDialog dialog = new SimpleDialog();
            chooseLocation.post(new MediaInfoSubjectPopupRunnable(this, dialog));
            dialog.setDismissListener(new MediaInfoDismissListener(this));
        } else {
            descTxt.post(new MediaInfoShowKeyboardRunnable(this));
        }
        // Upload ban check; its callback finishes this activity.
        PublishHelper.checkUploadBan(this, this::finish);
    }

    /**
     * Releases everything this activity holds: the open dialog, the tag list, any running compose,
     * the cover cache, the bus listener, its entry in ActivityCollector and the location manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
        if (selectedTags != null) {
            selectedTags.clear();
            selectedTags = null;
        }
        if (composer != null) {
            if (composer.isComposing()) {
                composer.cancelCompose();
            }
            composer.releaseCompose();
        }
        clearCoverCache();
        RxBus.getInstance().removeListener(busCallback);
        ActivityCollector.getInstance().remove(this);
        LocationManager.getInstance().stopLocating();
        LocationManager.getInstance().destroy();
    }

    /**
     * Runs handleIntent again, which rebuilds selectedTags and the media state from the new
     * extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        Logger.debug("Kevin", "=========onNewIntent=====" + resultBundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("Kevin", "=========onRestart=====");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ManagerUtils.logEvent("publish");
        Logger.debug("Kevin", "=========onResume=====");
    }

    /**
     * Skipped in the topic flow, which also hides the refresh button. Otherwise it fetches
     * subjects on an IO thread and delivers them on the main thread. A result with a null list, or
     * an error, leaves subjectItems unchanged.
     */
    public void loadSubjects() {
        if (isFromTopicPush) {
            tvSubjectRefresh.setVisibility(View.GONE);
            return;
        }
        ApiManager.getPushApi()
            .getSubjectList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber() {
                @Override
                public void onSuccess(Object resultBean) {
                    NewApiResult<PushSubjectListBean> result = (NewApiResult<PushSubjectListBean>) resultBean;
                    if (result.getResult() != null && result.getResult().getItemList() != null) {
                        subjectItems.clear();
                        subjectItems.addAll(result.getResult().getItemList());
                        updateTagAdapter(MediaInfoEditorActivity.this);
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });

    }

    /**
     * Shows the tag row with this tag's title and hides the subject section. When selectedTags
     * already exists, its contents are replaced by this single tag, so upload and drafts carry
     * only it.
     */
    final void setTag(BriefCardModel tag) {
        selectedTag = tag;
        llTheme.setVisibility(View.GONE);
        tagText.setText(tag.getTitle());
        tagLayout.setVisibility(View.VISIBLE);
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        } else {
            selectedTags.clear();
            selectedTags.add(tag);
        }
    }

    /**
     * Unlike the POI search path, which shows the city name, this shows the place's title in the
     * location row.
     */
    final void setLocation(PoiItem locationResult) {
        currentLocation = locationResult;
        locationEdit.setVisibility(View.GONE);
        locationText.setText(locationResult.getTitle());
        locationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens tag selection with request code 10001, handled in onActivityResult; it does nothing in
     * the topic flow.
     */
    @OnClick(R.id.tags_text)
    public void onTagSelect() {
        if (isFromTopicPush) {
            return;
        }
        Intent intent = new Intent(this, TagSelectActivity.class);
        startActivityForResult(intent, 10001);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT_LINK, SensorsLogConst.ClickAction.REDIRECT,
            "search_tags", "");
    }

    /**
     * Subject chips over subjectItems. Selection lives on each item's select flag, which drives
     * the red or grey style, and a click is handled by TagItemClickListener with the item and its
     * position.
     */
    class TagAdapter extends RecyclerView.Adapter {

        MediaInfoEditorActivity activity;
        List<PushSubjectListBean.ItemListBean> items;

        public TagAdapter(MediaInfoEditorActivity activity, List<PushSubjectListBean.ItemListBean> data) {
            this.activity = activity;
            this.items = data;
        }

        public void updateItems(List<PushSubjectListBean.ItemListBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports zero rows.
            return ManagerUtils.isEmptyCollection(items) ? 0 : items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TagViewHolder tagViewHolder = (TagViewHolder) holder;
            // Entries that are null bind nothing.
            if(items!=null&&items.get(position)!=null) {
                final PushSubjectListBean.ItemListBean item = items.get(position);
                tagViewHolder.titleView.setText(item.getTitle());
                tagViewHolder.itemView.setOnClickListener(new TagItemClickListener(this, position, item));

                if (item.isSelectTag()) {
                    tagViewHolder.background.setBackground(getResources().getDrawable(R.drawable.bk_red_29ff0f47_stk_ff0f47));
                    tagViewHolder.titleView.setTextColor(Color.parseColor("#000000"));
                } else {
                    tagViewHolder.background.setBackground(getResources().getDrawable(R.drawable.bk_grey_08000000_stk_04000000));
                    tagViewHolder.titleView.setTextColor(Color.parseColor("#75000000"));
                }

                // A non-empty status icon path is resolved through resolveIconUrl and loaded with
                // Glide; an empty path hides the icon.
                if (TextUtils.isEmpty(item.getStatusIconPath())) {
                    tagViewHolder.iconView.setVisibility(View.GONE);
                } else {
                    tagViewHolder.iconView.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(resolveIconUrl(item.getStatusIconPath())).into(tagViewHolder.iconView);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_layout_1, parent, false);
            TagViewHolder holder = new TagViewHolder(v);
            return holder;
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            private View background;
            private TextView titleView;
            private ImageView iconView;

            public TagViewHolder(View itemView) {
                super(itemView);
                background = itemView.findViewById(R.id.bk);
                titleView = itemView.findViewById(R.id.item_title);

                iconView = itemView.findViewById(R.id.icon);
            }
        }
    }

    /**
     * POI suggestions built in onPoiSearched; position 0 is the self entry created there, and taps
     * go to PoiItemClickListener with the position.
     */
    class LocationAdapter extends RecyclerView.Adapter {

        final MediaInfoEditorActivity activity = MediaInfoEditorActivity.this;
        ArrayList<PoiItem> pois;

        public LocationAdapter(ArrayList<PoiItem> poiItems) {
            this.pois = poiItems;
        }

        @Override
        public int getItemCount() {
            return ManagerUtils.isEmptyCollection(pois) ? 0 : pois.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
            locationViewHolder.titleView.setText(pois.get(position).getTitle());
            locationViewHolder.itemView.setOnClickListener(new PoiItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_layout, parent, false);
            LocationViewHolder holder = new LocationViewHolder(v);
            return holder;
        }

        class LocationViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            public LocationViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);
            }
        }
    }

    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_set_cover)
    TextView tvSetCover;

    /**
     * The cover button captures the video path at this moment. A tap opens cover selection with
     * that path and, when known, the current thumbnail position; bus event 145 then applies a
     * returned ThumbnailInfo.
     */
    private void showCoverEditButton(String out) {
        if (tvSetCover != null) {
            tvSetCover.setVisibility(View.VISIBLE);
            String str = "编辑封面";
            final String path = out;
            tvSetCover.setText(str);
            tvSetCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.filePath = path;
                    if (thumbnailInfo != null) {
                        mediaInfo.thumbIndex = thumbnailInfo.getItemPos();
                    }

                    com.brarofen.eyepetizer.ui.activity.VideoCoverSelectActivity.start(MediaInfoEditorActivity.this, mediaInfo);
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT, "编辑封面", null);

                }
            });
        }
    }

    /**
     * Shows the delete button and enables submit. A delete clears videoPath, hides the video area,
     * disables submit and shows the add tile, which opens the album.
     */
    private void showVideoDeleteButton() {

        ivDel.setVisibility(View.VISIBLE);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPath = null;
                rlVideo.setVisibility(View.GONE);
                rightTxt.setEnabled(false);
                updateSubmitState();
                rlMediaAdd.setVisibility(View.VISIBLE);
                rlMediaAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.ADD, "", null);
                        PublishHelper.openAlbum(MediaInfoEditorActivity.this, PublishHelper.albumResultListener);
                    }
                });
            }
        });

        rightTxt.setEnabled(true);
        updateSubmitState();
    }

    /**
     * Only RESULT_OK results are handled. The location request either clears the place or applies
     * the returned PoiItem. Tag request 10001 replaces selectedTags with the returned list and
     * shows its first entry. Request 1101 starts locating once both location permissions are
     * granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCATE) {
                boolean noLocation = data.getBooleanExtra("result_no_select_location", false);
                if (noLocation) {
                    clearLocation();
                } else {
                    PoiItem locationResult = data.getParcelableExtra(EXTRA_LOCATE_RESULT);
                    if (locationResult != null) {
                        setLocation(locationResult);
                    }
                }
            } else if (requestCode == 10001) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    selectedTags = (ArrayList<BriefCardModel>) bundle.getSerializable(MediaInfoEditorActivity.ARGU_SELECTED_TAG);
                    if (!ManagerUtils.isEmptyCollection(selectedTags)) {
                        BriefCardModel briefCardModelOfFeedInfo = selectedTags.get(0);
                        setTag(briefCardModelOfFeedInfo);
                    }

                }
            } else if (requestCode == 1101) {
                if (PermissionXUtil.hasPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                    LocationManager.getInstance().requestLocation();
                }
            }
        }
    }

    /**
     * Image grid. An entry is drawn as the add tile, view type 1, only when it is "add" and sits
     * at the last position; any other entry uses the image layout.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        final MediaInfoEditorActivity activity = MediaInfoEditorActivity.this;
        ArrayList<String> paths = new ArrayList<>();
        private LayoutInflater inflater;
        com.bumptech.glide.load.resource.bitmap.CenterCrop requestOptions;
        GlideRoundTransform roundTransform;

        public ImageAdapter(Context context, ArrayList<String> datas) {
            inflater = LayoutInflater.from(context);
            paths = datas;
            if (roundTransform == null) {
                requestOptions = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
                EyepetizerApplication.getInstance();
                roundTransform = new GlideRoundTransform(4);
            }
        }

        /**
         * Copies the given entries into the adapter's own list and redraws.
         */
        public void updateItems(ArrayList<String> items) {
            paths.clear();
            paths.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public int getItemViewType(int position) {
            if ("add".equals(paths.get(position)) & (position == paths.size() - 1)) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            if (("add".equals(paths.get(position)) & (position == paths.size() - 1))) {
                // The add tile opens media adding. Picture cells load through Glide with a center
                // crop, and their delete and preview listeners receive the bound position.
                imageViewHolder.itemView.setOnClickListener(new MediaAddClickListener(this));
            } else {
                RequestBuilder loadRequest = (RequestBuilder) Glide.with(EyepetizerApplication.getInstance()).load(paths.get(position)).transform(requestOptions);
                loadRequest.into(imageViewHolder.imageView);
                imageViewHolder.removeButton.setOnClickListener(new MediaDeleteClickListener(this, position));
                imageViewHolder.imageView.setOnClickListener(new MediaPreviewOpenListener(this, position));

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            if (viewType == 0) {
                v = inflater.inflate(R.layout.image_item, parent, false);
            } else {
                v = inflater.inflate(R.layout.image_add_item, parent, false);
            }
            ImageViewHolder holder = new ImageViewHolder(v);
            return holder;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private ImageView removeButton;
            private ImageView editButton;

            public ImageViewHolder(final View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                removeButton = itemView.findViewById(R.id.remove_button);
                editButton = itemView.findViewById(R.id.edit_button);
            }
        }
    }

    /**
     * Does not call the superclass, so back never closes the screen directly. It hides the
     * keyboard; a missing focus view throws inside the try and is only printed. It then offers
     * three choices: draft saves and finishes every collected activity, discard only finishes
     * them, and the cancel button just logs. Items are matched by comparing each item view's tag
     * with the string resources.
     */
    @Override
    public void onBackPressed() {
        try {
            ((InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new ArrayListDialog(this);
        ArrayList<String> data = new ArrayList<>();
        data.add(getResources().getString(R.string.action_draft));
        data.add(getResources().getString(R.string.global_cancel));
        dialog.setItems(data, (parent, itemView, position, id) -> {
            if (getResources().getString(R.string.action_draft).equals(itemView.getTag())) {
                saveDraft();
                ActivityCollector.getInstance().finishAll();
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SAVE_DRAFT,
                    getResources().getString(R.string.action_draft), "");

            } else if (itemView.getResources().getString(R.string.global_cancel).equals(itemView.getTag())) {
                ActivityCollector.getInstance().finishAll();
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD,
                    itemView.getResources().getString(R.string.global_cancel), "");
            }
            dialog.dismissDialog();
        });
        dialog.setCancelButton(getResources().getString(R.string.button_cancel), view -> ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL, getResources().getString(R.string.button_cancel), "")

        );
        dialog.showDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("task_action", "draft_popup");
            params.put("page_url", "publish");
            ManagerUtils.reportTask(SensorsLogConst.Tasks.DRAFT, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the tag file on a background thread through ThreadHelper, while the draft preferences
     * are written on the calling thread. Each tag's JSON is followed by a semicolon, so two tags
     * give "{a};{b};". String.split drops the trailing empty piece when handleIntent reads it
     * back.
     */
    private void saveDraft() {

        ThreadHelper.execute(() -> {
            if (selectedTags != null && selectedTags.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Gson gson = EyepetizerApplication.getInstance().getGson();
                for(int i = 0; i< selectedTags.size(); i++) {
                    sb.append(gson.toJson(selectedTags.get(i)));
                    sb.append(";");
                }
                sb.substring(0, sb.length() - 1);
                boolean createTagFileResult = true;
                try {
                    File serialFilePath = new File(getFilesDir().getParent() + "/" + tagFileName);
                    if (!serialFilePath.exists()) {
                        createTagFileResult = serialFilePath.createNewFile();
                    }
                    // The marker preference is set only after the file write succeeds, so a failed
                    // write leaves no marker pointing at the file.
                    if (createTagFileResult) {
                        FileOutputStream tagFileoutStream = new FileOutputStream(getFilesDir().getParent() + "/" + tagFileName);
                        tagFileoutStream.write(sb.toString().getBytes());
                        tagFileoutStream.close();
                        AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "true");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The video draft keeps the duration, thumbnail, path, text and location; getVideoDraft
        // later rejects it if either file has gone. The media-type key records which draft kind
        // was saved.
        if ("video".equals(mediaType)) {
            DraftVideoFinalBean videoDraft = new DraftVideoFinalBean();
            videoDraft.setMediaType(mediaType);
            videoDraft.setDuration(videoDuration);
            videoDraft.setVideoThumbnail(videoThumbnail);
            videoDraft.setVideoPath(videoPath);
            videoDraft.setText(descTxt.getText().toString());
            videoDraft.setCurrentLocation(currentLocation);
            AppPrefs.putString("SAVED_VIDEO_FINAL_DRAFT" + AccountManager2.getInstance().getUserId(), ManagerUtils.toJsonString(videoDraft));
            AppPrefs.putString("draft_media_type" + AccountManager2.getInstance().getUserId(), "draft_video_final");

        } else {
            DraftPicFinalBean picDraft = new DraftPicFinalBean();
            picDraft.setCurrentLocation(currentLocation);
            picDraft.setMediaUrls(mediaUrls);
            picDraft.setMediaPaths(mediaPaths);
            picDraft.setText(descTxt.getText().toString());

            // Picture drafts also keep the picker selection as parallel lists of ids, mime types
            // and sizes, which onCreate turns back into LocalMedia.
            if (resultBundle != null) {

                ArrayList<LocalMedia> selected = resultBundle.getParcelableArrayList("state_selection");


                if (selected != null) {
                    ArrayList<Long> ids = new ArrayList<>();
                    ArrayList<String> mimeType = new ArrayList<>();
                    ArrayList<Long> size = new ArrayList<>();
                    for (LocalMedia localMedia : selected) {
                        ids.add(localMedia.getId());
                        mimeType.add(localMedia.getMimeType());
                        size.add(localMedia.getSize());
                    }
                    picDraft.setIds(ids);
                    picDraft.setMimeTypes(mimeType);
                    picDraft.setSizes(size);
                }
            }


            String jsonMessage = EyepetizerApplication.getInstance().getGson().toJson(picDraft);
            AppPrefs.putString("SAVED_PHOTO_FINAL_DRAFT" + AccountManager2.getInstance().getUserId(), jsonMessage);
            AppPrefs.putString("draft_media_type" + AccountManager2.getInstance().getUserId(), "draft_picture_final");

        }
        // Stores the topic flag with the draft for this user.
        AppPrefs.putBoolean("key_topic_draft" + AccountManager2.getInstance().getUserId(), isFromTopicPush);
    }

    /**
     * Checks run in order: click debounce, missing video, description over 1000 by a Chinese-aware
     * length, and network. Only then is the upload built. The early returns leave the screen open
     * with its state unchanged.
     */
    @OnClick(R.id.right_txt)
    public void onUpload() {
        if (!ClickableUtil.checkClickable()) {
            return;
        }
        if ("video".equals(mediaType) && TextUtils.isEmpty(videoPath)) {
            CommonUtils.showToast(getString(R.string.upload_video_cover_extract));
            return;
        }
        if (ManagerUtils.chineseAwareLength(descTxt.getText().toString()) > 1000) {
            CommonUtils.showWarningResource(R.string.alert_description_too_much_words);
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(getString(R.string.alert_network_broken));
            return;
        }

        String tagIds = "";
        String tagNames = "";
        // Joins tag ids and titles with commas in list order; for example, tags with ids 3 and 7
        // give tagIds "3,7".
        if (!ManagerUtils.isEmptyCollection(selectedTags)) {
            tagIds = "" + selectedTags.get(0).getModelId();
            tagNames = "" + selectedTags.get(0).getTitle();
            for (int i = 1; i < selectedTags.size(); i++) {
                tagIds = tagIds + "," + selectedTags.get(i).getModelId();
                tagNames = tagNames + "," + selectedTags.get(i).getTitle();
            }
        }

        UploadInfoModel uploadInfo = new UploadInfoModel();
        if ("video".equals(mediaType)) {
            uploadInfo.setType(UploadInfoModel.TYPE.VIDEO);
            uploadInfo.setVideoPath(videoPath);
            uploadInfo.setDuration(videoDuration);
            uploadInfo.setVideoCoverPath(videoThumbnail);
            uploadInfo.setMediaUrl(mediaUrl);
        } else {
            uploadInfo.setType(UploadInfoModel.TYPE.IMAGE);
            uploadInfo.setPicturePath(mediaPaths);
            // The first grid entry is used as the media url for pictures.
            uploadInfo.setMediaUrl(mediaUrls.get(0));
        }
        // Coordinates, area title and city are sent only when the place has a point; otherwise the
        // upload carries no location.
        if (currentLocation != null && currentLocation.getLatLonPoint() != null) {
            uploadInfo.setLatitude(currentLocation.getLatLonPoint().getLatitude());
            uploadInfo.setLongitude(currentLocation.getLatLonPoint().getLongitude());
            uploadInfo.setArea(currentLocation.getTitle());
            uploadInfo.setCity(currentLocation.getCityName());
        }

        uploadInfo.setTagIds(tagIds);
        uploadInfo.setTagName(tagNames);
        uploadInfo.setDescription(descTxt.getText().toString());
        uploadInfo.setAddWatermark(watermarkEnabled);

        Logger.debug("Kevin", "onUpload click.... " + watermarkEnabled);
        SystemUtil.hideSoftKeyboard(this);
        // A publish already in progress blocks this one with a warning, and the screen stays open.
        if (UploadManager2.getInstance().isPublishing()) {
            CommonUtils.showWarning(getString(R.string.text_in_publish));
            return;
        }
        UploadManager2.getInstance().upload(uploadInfo, isFromTopicPush);
        ActivityCollector.getInstance().finishAll();


        if ("video".equals(mediaType)) {
            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setElementType("video");
            eventBuilder.setElementContent(1);
            ManagerUtils.logClickWithJson(
                SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.UPLOAD,
                "upload",
                "",
                null,
                eventBuilder.toJson()
            );
        } else {
            if (mediaUrls != null) {
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.setElementType("image");
                // The count is the list size minus one, which discounts the trailing add tile:
                // three photos plus the tile log 3.
                eventBuilder.setElementContent(mediaUrls.size() - 1);
                ManagerUtils.logClickWithJson(
                    SensorsLogConst.ClickElement.BUTTON,
                    SensorsLogConst.ClickAction.UPLOAD,
                    "upload",
                    "",
                    null,
                    eventBuilder.toJson()
                );
            }
        }
    }

    /**
     * Expects "type.code", for example "icons.hot_topic". The code is turned into camelCase, here
     * "hotTopic", and the url under icons.hotTopic.url in the cached resource JSON is returned.
     * Parts after the second one are ignored. An empty string comes back for fewer than two parts,
     * an empty or unparsable resource setting, a type other than "icons", or a missing key.
     */
    public String resolveIconUrl(String iconString) {
        String[] parts = iconString.split("\\.");
        if (parts.length < 2) {
            return "";
        }
        String type = parts[0];
        String code;
        String icon;
        // The resource JSON is parsed on first use and cached in resourceJson, so later chips
        // reuse it.
        if (resourceJson == null) {
            String init = ManagerUtils.getStringSetting("pre_common_init_resource", "");
            if (TextUtil.isEmpty(init)) {
                return "";
            }
            try {
                resourceJson = new JSONObject(init);
            } catch (Exception e) {
                e.printStackTrace();
                icon = "";
                return icon;
            }
        }
        code = parts[1];
        // snake_case key to camelCase
        while (code.contains("_")) {
            // Each underscore followed by a character is replaced by that character in upper case.
            // String.replace changes every copy of the pair at once, so "a_b_b" becomes "aBB" in
            // one pass. A trailing underscore ends the loop, so "new_hot_" becomes "newHot_".
            int indexing = code.indexOf("_") + 1;
            if (indexing < code.length()) {
                char charIndex = code.charAt(indexing);
                String toReplace = charIndex + "";
                String replace = toReplace.toUpperCase();
                code = code.replace("_" + charIndex, replace);
            } else {
                break;
            }
        }

        icon = "";

        try {
            if ("icons".equals(type)) {
                if (resourceJson.has("icons")) {
                    JSONObject iconJson = resourceJson.getJSONObject("icons");
                    if (iconJson.has(code)) {
                        JSONObject origin = iconJson.getJSONObject(code);
                        if (origin.has("url")) {
                            icon = origin.getString("url");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return icon;
    }

    /**
     * Cached resource JSON for resolveIconUrl, held for the life of this activity instance.
     */
    private JSONObject resourceJson;
}
