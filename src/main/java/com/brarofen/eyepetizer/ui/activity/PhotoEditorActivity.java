/*
 * Runs the photo editing screen for one or more images, which come either from intent extras or
 * from a per-account draft restored from AppPrefs. It shows a single-image fragment or a
 * multi-image fragment, a horizontal strip of filter presets with thumbnails, panels for
 * brightness, contrast, sharpness, saturation and colour temperature, and a crop action. The step
 * field records which fragment is showing and decides what the next button, the back key and a
 * filter choice do. In step 1 a choice goes to advantageListener; in step 2 it is written to every
 * image. On finish, exportImages runs on a single-thread executor, renders each changed image to a
 * PNG cache file and passes the URI and path lists to MediaInfoEditorActivity, while back offers
 * to save the edit parameters as a draft or to discard them.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.bean.EditImageBean;
import com.brarofen.eyepetizer.bean.EditImageBeanWrapper;
import com.brarofen.eyepetizer.bean.FilterItem;
import com.brarofen.eyepetizer.bean.ImageSize;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.adapter.FilterAdapter2;
import com.brarofen.eyepetizer.ui.fragment.FilterMultiPicFragment;
import com.brarofen.eyepetizer.ui.fragment.FilterPicFragment;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.StartPointSeekBar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ActivityCollector;
import com.brarofen.eyepetizer.util.BitmapCache;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.GetFilterBitmap;
import com.brarofen.eyepetizer.util.UiUtils;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片编辑页面
 */
public class PhotoEditorActivity extends BaseActivity {

    /**
     * Hosts whichever editing fragment is current; switchToSingleFromMulti, switchToMultiFragment
     * and showSingleFragment each replace its content.
     */
    @BindView(R.id.edit_container)
    FrameLayout container;
    @BindView(R.id.filter_rv)
    RecyclerView recyclerView;//过滤器效果条
    @BindView(R.id.seekBar)
    StartPointSeekBar seekBar;
    @BindView(R.id.next)
    CustomFontTextView nextStep;
    @BindView(R.id.tab_layout)
    View tabLayout;
    @BindView(R.id.paramsChoosen)
    ImageView paramsChoosen;
    @BindView(R.id.btn_apply)
    ImageView btnApply;
    @BindView(R.id.filter_tab)
    ImageView filterTab;
    @BindView(R.id.advantage_tab)
    ImageView advantageTab;
    @BindView(R.id.advantage_layout)
    View advantageLayout;//调节亮度，色温等
    @BindView(R.id.advantage_detail_layout)
    View advantageDetailLayout;//参数详情
    @BindView(R.id.advantage_params_layout)
    View advantageParamsLayout;//参数调节
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.back)
    ImageView back;//返回键
    @BindView(R.id.currentValue)
    TextView currentValue;//当前参数值
    /**
     * Receives the filter choices made in step 1 and the adjustment values sent when the detail
     * panel closes; it may be null, and every call site checks for that.
     */
    AdvantageListener advantageListener;//图片属性改变监听
    /**
     * Told of a filter only when it is applied to every image in step 2, after the filter name has
     * been set on each EditImageBean.
     */
    private FilterChangeListener filterChangeListener;//用来更新全部图片的滤镜
    private FilterAdapter2 filterAdapter;
    /**
     * Size passed to GetFilterBitmap.setBitmap whenever the strip thumbnails are rebuilt for
     * another image; it is only assigned in onCreate.
     */
    ImageSize thumbnailSize;
    /**
     * Images in editing order; index 0 is the one the strip is first built for and the one a
     * single-image edit writes back to.
     */
    private ArrayList<EditImageBean> editImages;//被编辑的图片
    /**
     * 1 while the single-image fragment is showing, 2 while the multi-image fragment is showing;
     * next, onBackPressed, saveDraft and the filter select listener all branch on it.
     */
    private int step;//表示图片处于第几个阶段：单张、多选
    private Dialog loadingDialog;
    private FilterPicFragment filterFragment;//滤镜编辑界面
    private FilterMultiPicFragment multiPicFragment;
    String currentAdjust;//当前编辑的图片属性：亮度：BRIGHTNESS，对比度：CONTRAST，锐度：STRUCTURE，饱和度：SATURATION
    /**
     * Holds the whole-number value shown for the property being adjusted; it is 0 when the
     * property is unset.
     */
    private float currentParamValue;//当前编辑图片属性值
    EditImageBean currentImage;
    /**
     * Tasks that have started and not yet posted a result; each task removes itself in
     * onPostExecute, and cancelLoadingTasks walks this set.
     */
    private Set<LoadFilterBitmapTask> loadingTasks = new HashSet<>();
    /**
     * Either MODE_FILTER or MODE_ADVANTAGE once setMode has run; the tab click handlers compare
     * against it so that tapping the active tab does nothing.
     */
    private int mode;
    LinearLayoutManager layoutManager;
    long lastTapTime = 0;
    /**
     * Name of the filter last chosen; initFilterList uses it to mark the selected item, and in
     * step 2 it lets a repeated choice of the same filter be ignored.
     */
    private String currentFilter = "无";//记录当前文件滤镜
    boolean needRefresh = true;//刷新当前配置，因为切换单张和多选时候需要更新
    /**
     * A single worker thread, so exports run one at a time in the order they are submitted and
     * never on the UI thread.
     */
    private ExecutorService executor = new ScheduledThreadPoolExecutor(1);
    private ArrayList<FilterItem> filterItems;
    private boolean fromDraft;//是否是从草稿进来的
    /**
     * Inclusive bounds of the strip positions whose thumbnails are reloaded after the strip data
     * is replaced; both start at -1 and are read only by the loadFilterBitmaps calls here.
     */
    int rangeStart = -1;
    public int rangeEnd = -1;

    /**
     * 初始化Filter的Item
     */
    private void initFilterList() {
        // Builds the preset list for currentImage; when its image dir is null, filterItems keeps
        // whatever it held before, which on the first call is null.
        String imageDir = currentImage.getImageDir();//uri
        String imageName = currentImage.getImageName();//图片路径
        if (null != imageDir) {
            // Builds 29 presets, each paired with a string made of the image name followed by the
            // preset name.
            filterItems = new ArrayList<>();
            filterItems.add(new FilterItem("无", imageName + "无", true));
            filterItems.add(new FilterItem("海盐", imageName + "海盐", false));
            filterItems.add(new FilterItem("炽黄", imageName + "炽黄", false));
            filterItems.add(new FilterItem("麦茶", imageName + "麦茶", false));
            filterItems.add(new FilterItem("朝阳", imageName + "朝阳", false));
            filterItems.add(new FilterItem("胶片", imageName + "胶片", false));
            filterItems.add(new FilterItem("闪耀", imageName + "闪耀", false));
            filterItems.add(new FilterItem("浓烈", imageName + "浓烈", false));
            filterItems.add(new FilterItem("蓝调", imageName + "蓝调", false));
            filterItems.add(new FilterItem("焦黄", imageName + "焦黄", false));
            filterItems.add(new FilterItem("灰白", imageName + "灰白", false));
            filterItems.add(new FilterItem("阳光", imageName + "阳光", false));
            filterItems.add(new FilterItem("马赛克", imageName + "马赛克", false));
            filterItems.add(new FilterItem("黑白", imageName + "黑白", false));
            filterItems.add(new FilterItem("粉桃", imageName + "粉桃", false));
            filterItems.add(new FilterItem("海蓝", imageName + "海蓝", false));
            filterItems.add(new FilterItem("波普", imageName + "波普", false));
            filterItems.add(new FilterItem("鱼眼", imageName + "鱼眼", false));
            filterItems.add(new FilterItem("雪梨", imageName + "雪梨", false));
            filterItems.add(new FilterItem("光圈", imageName + "光圈", false));
            filterItems.add(new FilterItem("柔柔", imageName + "柔柔", false));
            filterItems.add(new FilterItem("素描", imageName + "素描", false));
            filterItems.add(new FilterItem("思念", imageName + "思念", false));
            filterItems.add(new FilterItem("模糊", imageName + "模糊", false));
            filterItems.add(new FilterItem("鲜果", imageName + "鲜果", false));
            filterItems.add(new FilterItem("红润", imageName + "红润", false));
            filterItems.add(new FilterItem("经典", imageName + "经典", false));
            filterItems.add(new FilterItem("迷糊", imageName + "迷糊", false));
            filterItems.add(new FilterItem("优雅", imageName + "优雅", false));
            // Overrides the initial flags: only the item whose getFilterPath() equals
            // currentFilter stays selected, so the true on the first item does not survive unless
            // it matches.
            for (int i = 0; i < filterItems.size(); i++) {
                if (filterItems.get(i).getFilterPath().equals(currentFilter)) {
                    filterItems.get(i).setSelected(true);
                } else {
                    filterItems.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Opens the editor from the application context; onCreate treats media_type "draft_picture" as
     * a request to restore the saved draft, and any other value as a request to read image extras.
     */
    public static void startPhotoEditor(EyepetizerApplication app, String media_type) {
        Intent intent = new Intent(app, PhotoEditorActivity.class);
        Bundle bundle = new Bundle();
        // NEW_TASK is required because an application context, not an Activity, starts the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        intent.putExtra("draft_media_type", media_type);
        app.startActivity(intent);
    }

    /**
     * Renders one preset thumbnail off the UI thread and places it in the strip when done; it uses
     * the raw AsyncTask type, so parameters arrive as Object[] and are cast back.
     */
    class LoadFilterBitmapTask extends AsyncTask {
        private FilterItem filterItem;

        @Override
        protected Object doInBackground(Object[] params) {
            this.filterItem = ((FilterItem[]) params)[0];
            Bitmap bitmap = null;
            Log.d("Lifecycle", "doInBackground: getBitmap" + filterItem.getName());
            // Generates the thumbnail from the item's filter path and caches it under the item's
            // name, which is the key loadFilterBitmaps checks before starting a task.
            bitmap = GetFilterBitmap.getInstance().getBitmap(this.filterItem.getFilterPath());
            if (bitmap != null) {
                BitmapCache.getInstance().put(this.filterItem.getName(), bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            super.onPostExecute(bitmap);
            // The view is found by the item name as its tag, so the thumbnail is set only if that
            // row is still attached; a row that has scrolled away is skipped and picks up the
            // cached bitmap on a later load.
            ImageView imageView = (ImageView) recyclerView.findViewWithTag(this.filterItem.getName());
            if (imageView != null && ((Bitmap) bitmap) != null) {
                imageView.setImageBitmap((Bitmap) bitmap);
            }
            // Removes the finished task so the set holds only tasks still in flight.
            loadingTasks.remove(this);
        }
    }

    /**
     * 加载第i到j个位置的滤镜缩略图，缓存中没有的异步生成
     */
    final void loadFilterBitmaps(int i, int j) {
        // Walks positions i through j inclusive; for example, (2, 5) visits four items. A cached
        // thumbnail is set at once and a missing one starts a LoadFilterBitmapTask; any exception
        // stops the rest of the range and is only printed.
        try {
            while (i <= j) {
                FilterItem filterItem = filterAdapter.getFilterItem(i);
                Log.d("test_filter", "loadBitmaps: i:" + i + filterItem.getName());
                final Bitmap cachedBp = BitmapCache.getInstance().get(filterItem.getName());
                if (cachedBp == null) {
                    LoadFilterBitmapTask loadFilterBitmap = new LoadFilterBitmapTask();
                    loadingTasks.add(loadFilterBitmap);
                    loadFilterBitmap.execute(new FilterItem[]{filterItem});
                } else {
                    ImageView imageView = (ImageView) recyclerView.findViewWithTag(filterItem.getName());
                    if (imageView != null) {
                        imageView.setImageBitmap(cachedBp);
                    }
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从多选界面切换到单张编辑
     *
     * @param index 选中图片的位置
     */
    private void switchToSingleFromMulti(int index) {
        // Opens image index in the single editor; step 1 makes next and back treat the screen as
        // the single-image stage.
        step = 1;
        tabLayout.setVisibility(View.VISIBLE);
        showFilterLayout();
        needRefresh = true;
        setMode(MODE_FILTER);
        Log.d("multi", "newToSingle: " + index);
        filterFragment = FilterPicFragment.newInstance(editImages.get(index), index);
        currentImage = editImages.get(index);
        // The strip is rebuilt only for images other than the first, since for index 0 it was
        // already built from image 0 in onCreate or by onBackPressed.
        if (index != 0) {
            GetFilterBitmap.getInstance().setBitmap(currentImage.getImageName(), thumbnailSize);
            filterAdapter.clearFilterData();
            initFilterList();
            needRefresh = true;
            filterAdapter.setItems(filterItems, currentImage.getImageName());
            loadFilterBitmaps(rangeStart, rangeEnd);
            filterAdapter.notifyDataSetChanged();
        }
        ((TextView) findViewById(R.id.next)).setText("完成");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.edit_container, filterFragment, null);
        // Allowing state loss lets the swap run even after the activity has saved its state, at
        // the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    private static final int MODE_FILTER = 1;
    private static final int MODE_ADVANTAGE = 3;

    /**
     * 切换模式：滤镜、调节
     */
    private void setMode(int mode) {
        // Only the alpha of the two tabs changes here; an unknown mode leaves both alphas as they
        // were but is still stored.
        switch (mode) {
            case MODE_FILTER:
                filterTab.setAlpha(1.0f);
                advantageTab.setAlpha(0.3f);
                break;
            case MODE_ADVANTAGE:
                filterTab.setAlpha(0.3f);
                advantageTab.setAlpha(1.0f);
                break;
        }
        this.mode = mode;
    }

    /**
     * 点击亮度、对比度、锐度、饱和度、色温后
     *
     * @param param 当前是哪个属性
     */
    private void adjustParam(String param) {
        // Loads the stored value of the chosen property into the detail panel and seek bar, then
        // swaps the adjustment list for the detail view.
        currentAdjust = param;
        int imageSrc = 0;
        switch (currentAdjust) {
            case "BRIGHTNESS":
                imageSrc = R.drawable.img_ic_sun2;
                currentParamValue = currentImage.getBrightness();
                break;
            case "CONTRAST":
                imageSrc = R.drawable.img_ic_contrast;
                currentParamValue = currentImage.getContrast();
                break;
            case "STRUCTURE":
                imageSrc = R.drawable.img_ic_sharpness2;
                currentParamValue = currentImage.getSharpness();
                break;
            case "SATURATION":
                imageSrc = R.drawable.img_ic_saturation;
                currentParamValue = currentImage.getSaturation();
                break;
            // Colour temperature is kept in the blur field of EditImageBean; exportImages reads
            // the same field for its white balance step.
            case "COLORTEMPERATURE":
                imageSrc = R.drawable.img_ic_colorless;
                currentParamValue = currentImage.getBlur();//色温
                break;
            // Unknown keys leave imageSrc at 0 and show 0.
            default:
                currentParamValue = 0.0f;

                break;
        }

        //-99999表示该属性未设置
        if (currentParamValue == -99999.0f) {
            currentParamValue = 0.0f;
        } else {
            // The cast drops any fraction toward zero: 12.7 becomes 12.0 and -3.6 becomes -3.0.
            currentParamValue = (long) currentParamValue;
        }
        currentValue.setText(String.valueOf(currentParamValue));
        seekBar.setProgress(currentParamValue);
        paramsChoosen.setImageResource(imageSrc);
        // The list of properties and the tabs are hidden while one property is edited, and they
        // come back through showAdvantagePanel.
        advantageLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        advantageDetailLayout.setVisibility(View.VISIBLE);
        advantageParamsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示调节面板
     */
    private void showAdvantagePanel() {
        // Hides the filter strip and shows the property list with the detail and seek bar panels
        // closed; it is also what closing or applying a detail returns to.
        setMode(MODE_ADVANTAGE);
        recyclerView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        advantageLayout.setVisibility(View.VISIBLE);
        advantageDetailLayout.setVisibility(View.GONE);
        advantageParamsLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the strip and tabs and hides all three adjustment panels; unlike showAdvantagePanel,
     * it does not change mode.
     */
    private void showFilterLayout() {
        recyclerView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        advantageLayout.setVisibility(View.GONE);
        advantageDetailLayout.setVisibility(View.GONE);
        advantageParamsLayout.setVisibility(View.GONE);
    }

    /**
     * 从单张碎片切换到多选碎片的过程
     * 显示多选碎片
     */
    private void switchToMultiFragment() {
        // INVISIBLE, rather than GONE, keeps the tab row's space in the layout while the
        // multi-image fragment shows.
        tabLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        advantageLayout.setVisibility(View.GONE);
        Log.d("multipic", "switchToMultiFragment: ");
        // Created only once and reused, so later returns to the grid keep the same fragment and
        // its listener; tapping an image opens it in the single editor.
        if (multiPicFragment == null) {
            multiPicFragment = FilterMultiPicFragment.newInstance(editImages);
            multiPicFragment.setListener((image, position) -> switchToSingleFromMulti(position));
        }
        step = 2;
        ((TextView) findViewById(R.id.next)).setText("下一步");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.edit_container, multiPicFragment, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示单张碎片
     */
    private void showSingleFragment() {
        // Opens image 0 in the single editor without rebuilding the strip, which onCreate builds
        // afterwards from image 0.
        tabLayout.setVisibility(View.VISIBLE);
        showFilterLayout();
        setMode(MODE_FILTER);
        this.step = 1;
        ((TextView) findViewById(R.id.next)).setText("下一步");
        filterFragment = FilterPicFragment.newInstance(editImages.get(0), 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.edit_container, filterFragment, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 放弃草稿保存
     */
    private void giveUp() {
        // Writes an empty string under this per-user key, then closes this activity and every
        // activity held by ActivityCollector.
        String key = "saved_tag_draft" + AccountManager2.getInstance().getUserId();
        AppPrefs.putString(key, "");
        finish();
        ActivityCollector.getInstance().finishAll();
    }

    /**
     * Implemented outside this class and registered through setFilterChangeListener; it is called
     * by applyFilterToAll.
     */
    public interface FilterChangeListener {
        void onFilterChanged(String filter);
    }

    /**
     * The single-image fragment side of editing, registered through setAdvantageListener; the
     * property callbacks carry the value in currentParamValue.
     */
    public interface AdvantageListener {
        void onFilterSelected(String filter);

        void onBrightnessChanged(float progress);

        void onStructureChanged(float progress);

        void onColorTemperatureChanged(float progress);

        void onContrastChanged(float progress);

        void onSaturationChanged(float progress);
    }

    //应用到全部图片
    private void applyFilterToAll(String filterName) {
        // Sets the same filter name on every image before notifying the listener, so the beans
        // already hold the new filter when the listener reacts.
        for (int i = 0; i < editImages.size(); i++) {
            editImages.get(i).setFilterName(filterName);
        }
        if (this.filterChangeListener != null) {
            this.filterChangeListener.onFilterChanged(filterName);
        }
    }

    /**
     * Used only in step 1; the filter names are not written to editImages here.
     */
    private void notifyFilterChanged(String filterName) {
        if (this.advantageListener != null) {
            this.advantageListener.onFilterSelected(filterName);
        }
    }

    private void showSaveDraftDialog() {
        // The two rows are the save-draft and give-up strings; whichever is chosen, the dialog is
        // dismissed after its action and click log.
        ArrayListDialog dialog = new ArrayListDialog(this);
        ArrayList<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.save_draft));
        items.add(getResources().getString(R.string.give_up));
        dialog.setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is found by comparing the clicked row's tag with each string, so the
                // rows must carry their own text as their tag; an untagged row matches neither and
                // only dismisses.
                if (getResources().getString(R.string.save_draft).equals(view.getTag())) {
                    saveDraft();
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SAVE_DRAFT, getResources()
                            .getString(R.string.save_draft), "");

                } else if (view.getResources().getString(R.string.give_up).equals(view.getTag())) {
                    giveUp();
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DISCARD, view.getResources
                            ().getString(R.string.give_up), "");
                }
                dialog.dismiss();
            }
        });
        // Cancel only logs the click.
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL, getResources()
                        .getString(R.string.cancel), "");
            }
        });
        dialog.show();
        // Reports that the draft popup was shown, each time the dialog opens; a JSON error only
        // prints.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_action", "draft_popup");
            jsonObject.put("page_url", "photo_editior");
            ManagerUtils.reportTask(SensorsLogConst.Tasks.DRAFT, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden, which exportImages
     * relies on.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    public void setAdvantageListener(AdvantageListener advantageListener) {
        this.advantageListener = advantageListener;
    }

    /**
     * Serialises each image's edit parameters as JSON, stores them as the user's draft with its
     * media type, and closes every collected activity.
     */
    public void saveDraft() {
        Gson gson = EyepetizerApplication.getInstance().getGson();
        StringBuilder builder = new StringBuilder();
        // In the single stage, the fragment's current edits are copied into slot 0 first so the
        // draft includes them.
        if (step == 1) {//如果是单张保存
            editImages.set(0, filterFragment.getEditedBean());
        }
        for (int i = 0; i < editImages.size(); i++) {
            // Two images give "{…};{…};"; onCreate splits on ";", and Java's split drops the
            // trailing empty piece.
            builder.append(gson.toJson(editImages.get(i).toEditParams())).append(";");//每个图片的json之间加分号
        }
        //将每个图片编辑效果参数写入
        if (!TextUtil.isEmpty(builder.toString())) {
            // Drafts are stored per account: the key is suffixed with the uid, and the media
            // type is written under a matching key.
            String key = "SAVED_PHOTO_DRAFT" + AccountManager2.getInstance().getUserId();
            AppPrefs.putString(key, builder.toString());
            AppPrefs.putString("draft_media_type" + AccountManager2.getInstance().getUserId(), "draft_picture");
        }
        // Runs even when nothing was written, that is, when editImages is empty.
        ActivityCollector.getInstance().finishAll();
    }

    /**
     * Runs on the executor thread, so dialog and toast work is posted with runOnUiThread. Each
     * changed image becomes a PNG in the cache dir, and each unchanged one keeps its original URI
     * and path, so the two lists stay paired by index.
     */
    public void exportImages() {
        GPUImage gpuImage = new GPUImage(this);
        ArrayList<String> uriStrings = new ArrayList<>();
        ArrayList<String> pathStrings = new ArrayList<>();
        for (int i = 0; i < editImages.size(); i++) {
            EditImageBean image = editImages.get(i);
            // Only changed images are rendered; the others pass through untouched in the else
            // branch below.
            if (image.isChanged()) {
                // Named from the current time so that each export writes a new file.
                String name = (System.currentTimeMillis() + "temp");
                File tempFile = new File(getCacheDir(), name);
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                Bitmap bitmap = null;
                bitmap = BitmapCache.getInstance().get(image.getCacheKey());
                // Rendering from the source file happens only when both cache keys miss; when
                // getCacheKey misses but defaultCacheKey hits, bitmap stays null and the failure
                // toast below runs for this image.
                if (bitmap == null && BitmapCache.getInstance().get(image.defaultCacheKey()) == null) {
                    // Decodes the source downsampled with 720 by 1080 as the target, which keeps
                    // the GPU render and the PNG smaller than the full photo.
                    Bitmap sampledBitmap = BitmapCache.decodeSampledBitmap(image.getImageName(), 720, 1080);
                    if (sampledBitmap != null) {
                        Log.d("Lifecycle", "toMediaInfo: " + sampledBitmap.getByteCount());
                        // Clears the image left from the previous loop iteration, since one
                        // GPUImage instance is reused for every picture.
                        gpuImage.deleteImage();
                        gpuImage.setImage(sampledBitmap);
                        GPUImageFilterGroup filter = new GPUImageFilterGroup(null);
                        // Any property still equal to -99999 is skipped and adds nothing here. The
                        // values are read from this image.
                        if (image.getContrast() != -99999.0f) {
                            // Maps the stored value to a contrast factor around 1: 0 gives 1.0 (no
                            // change), 25 gives 1.5 and -50 gives 0.0.
                            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter((float) (image.getContrast() * 0.02 + 1));
                            filter.addFilter(contrastFilter);
                        }
                        if (image.getBrightness() != -99999.0f) {
                            // Brightness offset is value times 0.02: 25 gives 0.5 and -10 gives
                            // -0.2.
                            GPUImageBrightnessFilter brightnessFiler = new GPUImageBrightnessFilter((float) (image.getBrightness() * 0.02));
                            filter.addFilter(brightnessFiler);
                        }
                        if (image.getBlur() != -99999.0f) {
                            // White balance temperature is value times 60 plus 5000 with tint 0: 0
                            // gives 5000, 10 gives 5600 and -20 gives 3800.
                            GPUImageWhiteBalanceFilter blurFilter = new GPUImageWhiteBalanceFilter((image.getBlur()) * 60 + 5000, 0.0f);
                            filter.addFilter(blurFilter);
                        }
                        if (image.getSaturation() != -99999.0f) {
                            // Same mapping as contrast: 50 gives 2.0 and -50 gives 0.0, fully
                            // desaturated.
                            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter((float) (image.getSaturation() * 0.02 + 1));
                            filter.addFilter(saturationFilter);
                        }
                        if (image.getSharpness() != -99999.0f) {
                            // Sharpness is value times 0.08: 10 gives 0.8 and -5 gives -0.4.
                            GPUImageSharpenFilter sharpnessFilter = new GPUImageSharpenFilter((float) (image.getSharpness() * 0.08));
                            filter.addFilter(sharpnessFilter);
                        }
                        // The preset is added after the property steps, and only when the image's
                        // filter is not "无".
                        if (!TextUtils.equals(image.getFilterName(), "无")) {
                            filter.addFilter(GetFilterBitmap.createFilter(EyepetizerApplication.getInstance(),
                                    GetFilterBitmap.filterTypeMap.get(image.getFilterName())));
                        }
                        // If nothing was added above, a GPUImageFilter is added so that addFilter has been
                        // called at least once before setFilter.
                        if (filter.getFilters() == null || (filter.getFilters() != null && filter.getFilters().size() == 0)) {
                            filter.addFilter(new GPUImageFilter());
                        }
                        // The group applies its steps in the order they were added, so contrast,
                        // brightness, white balance, saturation and sharpening come before the
                        // preset.
                        gpuImage.setFilter(filter);
                        bitmap = gpuImage.getBitmapWithFilterApplied(sampledBitmap);
                        Log.d("Lifecycle", "toMediaInfo: " + bitmap.getByteCount());
                    }
                }
                if (bitmap != null) {
                    // PNG is lossless, so the quality argument does not lower the output; the
                    // bytes go to the temp file created above.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 1, bout);
                    byte[] bytes = bout.toByteArray();

                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(bytes);
                        pathStrings.add(tempFile.getPath());
                        Uri uri = Uri.fromFile(tempFile);
                        uriStrings.add(uri.toString());
                        // Recycled after writing so the bitmap's memory can be released before the
                        // next image renders.
                        if (!bitmap.isRecycled()) bitmap.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only this image is left out of both lists; the loop carries on with the
                    // rest.
                    runOnUiThread(() -> CommonUtils.showWarning("啊哦，失败了"));
                }
            } else {
                // The unchanged source is reused as is: its URI string goes into the URI list and
                // its file path into the path list.
                uriStrings.add(image.getImageDir());
                pathStrings.add(image.getImageName());
            }
        }
        // Dismissed before the next screen opens, whether or not anything was exported.
        runOnUiThread(this::dismissLoadingDialog);
        // The next screen opens only when at least one image made it into the lists; otherwise
        // only the warning shows.
        if (uriStrings.size() > 0 && pathStrings.size() > 0) {
            MediaInfoEditorActivity.startEditorWithDefaults(EyepetizerApplication.getInstance(), uriStrings, "photo", null,
                    pathStrings, 0, null, false);
        } else {
            runOnUiThread(() -> CommonUtils.showWarning("啊哦，失败了"));
        }
    }

    @OnClick(R.id.adjust_brightness)//调节亮度
    public void adjustBrightness() {
        adjustParam("BRIGHTNESS");
    }

    @OnClick(R.id.adjust_contrast)//调节对比度
    public void adjustContrast() {
        adjustParam("CONTRAST");
    }

    @OnClick(R.id.adjust_saturation)
    public void adjustSaturation() {
        adjustParam("SATURATION");
    }

    @OnClick(R.id.adjust_scale)
    public void adjustScale() {
        // Opens a free-form crop of the current image, with no fixed aspect ratio and a result
        // capped at 1080 by 1920, writing to a new cache file; the result comes back in
        // onActivityResult.
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), (System.currentTimeMillis() + "eyepetizer")));
        UCrop.of(Uri.parse(currentImage.getImageDir()), destinationUri)
                .withAspectRatio(0, 0)
                .withOptions(options)
                .withMaxResultSize(1080, 1920)
                .start(this, UCrop.REQUEST_CROP);
    }

    @OnClick(R.id.adjust_structure)
    public void adjustStructure() {
        adjustParam("STRUCTURE");
    }

    @OnClick(R.id.adjust_temperature)
    public void adjustTemperature() {
        adjustParam("COLORTEMPERATURE");
    }

    @OnClick(R.id.btn_apply)
    public void applyCurrentAdjust() {

        // Only the single fragment holds pending adjustments to apply; in step 2 this just returns
        // to the property list.
        if (step == 1) {
            filterFragment.applyAdjustments();
        }
        showAdvantagePanel();
    }

    @OnClick(R.id.advantage_tab)
    public void clickAdvantageTab() {
        // Tapping the active tab is ignored so the panel state is not reset.
        if (mode == MODE_ADVANTAGE) return;

        showAdvantagePanel();
    }

    @OnClick(R.id.filter_tab)
    public void clickFilterTab() {
        // The adapter is set again on the strip before showing it; if it is still null, only the
        // tab alpha and mode change.
        if (mode == MODE_FILTER) return;
        setMode(MODE_FILTER);
        if (filterAdapter != null) {
            recyclerView.setAdapter(filterAdapter);
            showFilterLayout();
        }
    }

    @OnClick(R.id.btn_close)
    public void closeAdvantageDetailLayout() {
        // The panel closes first, and then the value for the property being edited is sent to the
        // listener; currentAdjust holds one of the five keys set by adjustParam.
        showAdvantagePanel();
        if (this.advantageListener != null) {
            switch (currentAdjust) {
                case "BRIGHTNESS":
                    this.advantageListener.onBrightnessChanged(currentParamValue);
                    break;
                case "CONTRAST":
                    this.advantageListener.onContrastChanged(currentParamValue);
                    break;
                case "STRUCTURE":
                    this.advantageListener.onStructureChanged(currentParamValue);
                    break;
                case "SATURATION":
                    this.advantageListener.onSaturationChanged(currentParamValue);
                    break;
                case "COLORTEMPERATURE":
                    this.advantageListener.onColorTemperatureChanged(currentParamValue);
                    break;
            }
        }
    }

    @OnClick(R.id.next)
    public void next() {
        // In step 1 the button either exports (one image) or returns to the grid (several images);
        // in step 2 it exports.
        if (step == 1) {
            // A single image skips the grid: its fragment edits go into slot 0 and the export
            // starts right away.
            if (editImages.size() == 1) {
                editImages.set(0, filterFragment.getEditedBean());
                if (loadingDialog == null) {
                    loadingDialog = UiUtils.createTextDialog(this, "", false);
                }
                loadingDialog.show();
                // The loading dialog is shown on the UI thread before the export is queued, so it
                // is already up when exportImages later dismisses it.
                executor.execute(this::exportImages);
            } else {
                // Edits are written back only if the fragment reports changes, into both
                // editImages and the grid at the fragment's index.
                if (filterFragment.hasChanges()) {
                    editImages.set(filterFragment.getPicIndex(), filterFragment.getEditedBean());
                    multiPicFragment.updatePic(filterFragment.getEditedBean(), filterFragment.getPicIndex());
                }
                switchToMultiFragment();
            }
        } else if (step == 2) {
            // The dialog is created once and reused for later exports.
            if (loadingDialog == null) {
                loadingDialog = UiUtils.createTextDialog(this, "", false);
            }
            loadingDialog.show();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    exportImages();
                }
            });
        }
        // The click is logged for every step.
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.NEXT, "下一步", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//图片裁剪完成后的onActivityResult
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful crop; the new file path feeds both the filter strip and the
        // single fragment.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri imageUri = UCrop.getOutput(data);
            int newW = UCrop.getOutputImageWidth(data);
            int newH = UCrop.getOutputImageHeight(data);
            Log.d("Lifecycle", "onActivityResult: path" + imageUri.getPath() + ",uri:" + imageUri.toString() + ",w:" + newW + ",h:" + newH);

            if (imageUri.getPath() != null) {
                // The strip is rebuilt from the cropped file only while the first image is being
                // edited; cropping another image only updates the fragment.
                if (filterFragment.getPicIndex() == 0) {//第一个才显示为filter过滤器
                    GetFilterBitmap.getInstance().setBitmap(imageUri.getPath(), thumbnailSize);
                    filterAdapter.clearFilterData();
                    String uri = imageUri.toString();
                    String imageName = imageUri.getPath();
                    if (null != uri) {
                        // Same 29 presets as initFilterList, built from the cropped path, but "无"
                        // stays selected because there is no pass that matches currentFilter.
                        filterItems = new ArrayList<>();
                        filterItems.add(new FilterItem("无", imageName + "无", true));
                        filterItems.add(new FilterItem("海盐", imageName + "海盐", false));
                        filterItems.add(new FilterItem("炽黄", imageName + "炽黄", false));
                        filterItems.add(new FilterItem("麦茶", imageName + "麦茶", false));
                        filterItems.add(new FilterItem("朝阳", imageName + "朝阳", false));
                        filterItems.add(new FilterItem("胶片", imageName + "胶片", false));
                        filterItems.add(new FilterItem("闪耀", imageName + "闪耀", false));
                        filterItems.add(new FilterItem("浓烈", imageName + "浓烈", false));
                        filterItems.add(new FilterItem("蓝调", imageName + "蓝调", false));
                        filterItems.add(new FilterItem("焦黄", imageName + "焦黄", false));
                        filterItems.add(new FilterItem("灰白", imageName + "灰白", false));
                        filterItems.add(new FilterItem("阳光", imageName + "阳光", false));
                        filterItems.add(new FilterItem("马赛克", imageName + "马赛克", false));
                        filterItems.add(new FilterItem("黑白", imageName + "黑白", false));
                        filterItems.add(new FilterItem("粉桃", imageName + "粉桃", false));
                        filterItems.add(new FilterItem("海蓝", imageName + "海蓝", false));
                        filterItems.add(new FilterItem("波普", imageName + "波普", false));
                        filterItems.add(new FilterItem("鱼眼", imageName + "鱼眼", false));
                        filterItems.add(new FilterItem("雪梨", imageName + "雪梨", false));
                        filterItems.add(new FilterItem("光圈", imageName + "光圈", false));
                        filterItems.add(new FilterItem("柔柔", imageName + "柔柔", false));
                        filterItems.add(new FilterItem("素描", imageName + "素描", false));
                        filterItems.add(new FilterItem("思念", imageName + "思念", false));
                        filterItems.add(new FilterItem("模糊", imageName + "模糊", false));
                        filterItems.add(new FilterItem("鲜果", imageName + "鲜果", false));
                        filterItems.add(new FilterItem("红润", imageName + "红润", false));
                        filterItems.add(new FilterItem("经典", imageName + "经典", false));
                        filterItems.add(new FilterItem("迷糊", imageName + "迷糊", false));
                        filterItems.add(new FilterItem("优雅", imageName + "优雅", false));
                    }
                    needRefresh = true;
                    filterAdapter.setItems(filterItems, imageUri.getPath());
                    loadFilterBitmaps(rangeStart, rangeEnd);
                    filterAdapter.notifyDataSetChanged();
                }
                // Hands the cropped file to the single fragment so its preview shows the new
                // image.
                if (filterFragment != null) {//设置图像编辑的Fragment显示为裁剪后的图片
                    filterFragment.setCroppedPhoto(imageUri.getPath());
                }

            }

        } else if (resultCode == UCrop.RESULT_ERROR && UCrop.getError(data) != null) {
            // Shown only when UCrop reports an error with a throwable; a cancelled crop does
            // nothing.
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void cancelLoadingTasks() {
        // cancel(false) does not interrupt a task that is already running; it lets doInBackground
        // finish and skips onPostExecute.
        if (loadingTasks != null) {
            for (LoadFilterBitmapTask task : loadingTasks) {
                task.cancel(false);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back returns from a single image to the grid when there are several images, and
        // otherwise offers the draft dialog.
        if (step == 1) {
            if (editImages.size() == 1) {
                showSaveDraftDialog();
            } else {
                // When leaving an image other than the first, the strip is rebuilt for image 0 and
                // the fragment parameters are reset, matching what switchToSingleFromMulti skips
                // for index 0.
                if (filterFragment.getPicIndex() != 0) {
                    currentImage = editImages.get(0);
                    GetFilterBitmap.getInstance().setBitmap(currentImage.getImageName(), thumbnailSize);
                    filterAdapter.clearFilterData();
                    initFilterList();
                    needRefresh = true;
                    filterAdapter.setItems(filterItems, currentImage.getImageName());
                    loadFilterBitmaps(rangeStart, rangeEnd);
                    filterAdapter.notifyDataSetChanged();
                    filterFragment.resetParams();
                }
                switchToMultiFragment();
            }
        } else {
            // Reached in step 2, and also before step is first set.
            showSaveDraftDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the images (from a draft or from the intent), opens the matching fragment, then
        // builds the filter strip; the code after the branches requires editImages to hold at
        // least one image.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoeditor);
        // Registered so that saveDraft and giveUp can close this activity together with the others
        // in ActivityCollector.
        ActivityCollector.getInstance().push(this);
        ButterKnife.bind(this);
        String mediaType = getIntent().getStringExtra("draft_media_type");
        // Only the exact value "draft_picture" counts; a null or any other value takes the local
        // image path.
        if (TextUtils.equals(mediaType, "draft_picture")) {
            fromDraft = true;
        }
        if (fromDraft) {//草稿图片
            // The draft and its media type are read and then cleared before parsing, so a saved
            // draft is restored at most once even if parsing fails.
            String draft = AppPrefs.getString("SAVED_PHOTO_DRAFT" + AccountManager2.getInstance().getUserId());
            AppPrefs.putString("draft_media_type" + AccountManager2.getInstance().getUserId(), "");
            AppPrefs.putString("SAVED_PHOTO_DRAFT" + AccountManager2.getInstance().getUserId(), "");
            if (!TextUtil.isEmpty(draft)) {
                this.editImages = new ArrayList<>();
                Gson gson = EyepetizerApplication.getInstance().getGson();
                // Each ";"-separated piece is one image's JSON, in the order saveDraft wrote them;
                // a draft of three images gives three EditImageBeans.
                String[] draftArr = draft.split(";");
                for (int i = 0; i < draftArr.length; i++) {
                    EditImageBeanWrapper wrapper = gson.fromJson(draftArr[i], EditImageBeanWrapper.class);
                    EditImageBean image = wrapper.toBean();
                    this.editImages.add(image);
                }
                // A draft with no pieces leaves editImages empty, and no fragment is opened.
                if (editImages.size() > 0) {
                    currentImage = editImages.get(0);
                    if (currentImage == null) {
                        CommonUtils.showToast("恢复草稿失败");
                        finish();
                        return;
                    }
                    // The first image's filter becomes currentFilter, so initFilterList marks that
                    // preset.
                    currentFilter = currentImage.getFilterName();
                    if (editImages.size() == 1) {
                        showSingleFragment();
                    } else {
                        switchToMultiFragment();
                    }
                }
            } else {
                CommonUtils.showToast("恢复草稿失败");
                finish();
                return;
            }

        } else {//本地图片
            // The URI and path lists are paired by index; paths must have at least as many entries
            // as photoUris.
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    ArrayList<Uri> photoUris = (ArrayList<Uri>) bundle.getSerializable("argu_media_storage_url");
                    ArrayList<String> paths = (ArrayList<String>) bundle.getSerializable("ARGU_MEDIA_STORAGE_PATH");
                    // Both lists must be present and non-empty; otherwise editImages stays null.
                    if (photoUris != null && paths != null && photoUris.size() > 0 && paths.size() > 0) {
                        this.editImages = new ArrayList<>();
                        for (int i = 0; i < photoUris.size(); i++) {
                            // Every new image starts with the "无" filter and its URI string and
                            // file path.
                            editImages.add(new EditImageBean("无", photoUris.get(i).toString(), paths.get(i)));
                        }
                        if (photoUris.size() == 1 && paths.size() == 1) {
                            showSingleFragment();
                        } else {
                            switchToMultiFragment();
                        }
                        // Set after the fragment transaction is queued; the transaction runs
                        // later, so the fragment still sees image 0.
                        currentImage = editImages.get(0);
                    }
                }
            }

        }

        // The seek bar listener receives this activity.
        seekBar.setOnSeekBarChangeListener(new PhotoEditorSeekListener(this));
        // Strip thumbnails use 150 by 210 with 1 as the third argument.
        thumbnailSize = new ImageSize(150, 210, 1);//滤镜缩略图尺寸
        // Runs after currentImage is set in both branches, because it reads that image's dir and
        // name.
        initFilterList();
        filterAdapter = new FilterAdapter2(this, filterItems);
        // The adapter is told the first image's name, the same image the strip was built for.
        filterAdapter.setFilterName(editImages.get(0).getImageName());

        // In step 1 a choice only updates currentFilter and informs advantageListener; in step 2
        // it is written to every image.
        filterAdapter.setSelectListener(filterName -> {
            if (step == 1) {//当前滤镜选中一个效果后，效果改变
                currentFilter = filterName;
                notifyFilterChanged(filterName);

            } else if (step == 2) {//当前滤镜应用于全部图片
                // Reselecting the active filter in the grid is ignored, so every image is not
                // rewritten or the listener notified again.
                if (currentFilter.equals(filterName)) {//前后同一个滤镜，直接返回
                    return;
                }
                currentFilter = filterName;
                applyFilterToAll(filterName);
            }


        });

        // Horizontal, so the presets scroll sideways in one row.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        // The scroll listener receives this activity.
        recyclerView.addOnScrollListener(new PhotoEditorScrollListener(this));
    }


    @Override
    protected void onDestroy() {
        // Clears the adapter's select listener and filter data, and removes this activity from
        // ActivityCollector so it is not closed again by finishAll.
        super.onDestroy();
        if (filterAdapter != null) {
            filterAdapter.clearSelectListener();
            filterAdapter.clearFilterData();
        }
        ActivityCollector.getInstance().remove(this);
    }

    @Override
    protected void setStatusBar() {
        // Colours the status bar with the window background colour and an alpha argument of 0.
        CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.window_background), 0);
    }
}
