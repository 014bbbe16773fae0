/*
 * Binds a card of user posts laid out as one large tile on the left and two stacked tiles on the
 * right, plus an optional header row. bind first sets up the header: all header views are hidden
 * when there is no header, and the action text and click handling are wired when the header has
 * right text. It then looks up the tile views into fields and fills each of the first three list
 * items into its tile. Tile clicks go through the three item-click handlers. Each one logs the
 * click, checks connectivity and calls updateData to build the list handed to the UGC detail
 * screen, starting from the clicked item.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.common.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.igexin.hwp.R;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.UgcSelectedCardCollectionModel;
import com.brarofen.eyepetizer.mvp.model.UgcSelectedItemModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithCoverModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.transform.GlideCircleTransform;
import com.brarofen.eyepetizer.transform.RoundedCornerTransform;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.ArrayList;
import java.util.List;

public class UgcSelectedCardCollectionPresenter extends BasePresenter {

    /**
     * Tile containers. Each bind replaces their click listener with one for the item at index 0, 1
     * or 2.
     */
    private ConstraintLayout leftGroup;
    private ConstraintLayout rightUpGroup;
    private ConstraintLayout rightDownGroup;

    /**
     * Cover image per tile: the cover's detail image for videos, the first URL for pictures.
     */
    private ImageView leftCover;
    private ImageView rightUpCover;
    private ImageView rightDownCover;

    /**
     * Avatar per tile, loaded center-cropped into a circle with a white border of width 1.
     */
    private ImageView leftIcon;
    private ImageView rightUpIcon;
    private ImageView rightDownIcon;

    private TextView leftName;
    private TextView rightUpName;
    private TextView rightDownName;

    /**
     * Type badge per tile. It is always shown for videos, and shown for pictures only when the
     * post has more than one URL.
     */
    private ImageView leftType;
    private ImageView rightUpType;
    private ImageView rightDownType;

    GroupPresenter headerPresenter;
    @Override
    protected void bind(Model given) {
        // Any other model type leaves the view untouched.
        if (given instanceof UgcSelectedCardCollectionModel) {

            final UgcSelectedCardCollectionModel model = (UgcSelectedCardCollectionModel) given;
            final VideoCollectionWithCoverModel.VideoCollectionWithCoverHeader header =
                    model.getHeader();

            View headerActionBtn = view().findViewById(2131428194);
            View headerLine = view().findViewById(2131428196);
            View headerDivide = view().findViewById(2131428201);
            // With no header, the action button, line and divider are all hidden. When a header
            // exists but its right text is empty, none of these views are changed and they keep
            // their current visibility.
            if (header == null) {
                headerActionBtn.setVisibility(View.GONE);
                headerLine.setVisibility(View.GONE);
                headerDivide.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(header.getRightText())) {
                    headerActionBtn.setVisibility(View.VISIBLE);
                    headerLine.setVisibility(View.GONE);
                    headerDivide.setVisibility(View.GONE);
                    // Sets the button's click listener and reports a view impression for the
                    // header's tracking data right away.
                    bindHeaderClick(model.getHeader(), headerActionBtn);
                    TextView headerTitle = (TextView) view().findViewById(2131428195);
                    headerTitle.setText(header.getTitle());
                    // The icon may be absent from the layout, so it is hidden only if found.
                    ImageView icon = (ImageView) view().findViewById(2131428308);
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                    TextView action = (TextView) view().findViewById(2131429528);
                    if (!TextUtils.isEmpty(header.getRightText())) {
                        action.setVisibility(View.VISIBLE);
                        action.setText(header.getRightText());
                        // A click logs a redirect, reports the card's tracking data, then runs the
                        // card's action only while the view is clickable.
                        action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
                                        SensorsLogConst.ClickAction.REDIRECT, header.getRightText(), model.getActionUrl(), header);
                                AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
                                if (v.isClickable() && model != null && model.getAction() != null) {
                                    model.getAction().run(v);
                                }
                            }
                        });
                    }
                }
            }
            View listHeaderDivider = view().findViewById(R.id.divider);
            if (listHeaderDivider != null) listHeaderDivider.setVisibility(View.GONE);
            View lineView = view().findViewById(2131428130);
            // The cast requires the line view's parent to be a LinearLayout. This runs outside the
            // try block below, so a mismatch throws out of bind. The left margin and the vertical
            // padding are raw pixels, while the right margin and the height are converted from dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.setMargins(15, 0, DensityUtil.dip2px(context(), 15), 0);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = DensityUtil.dip2px(context(),20);
            lineView.setPadding(0, 15, 0, 15);


            leftGroup = findViewById(2131428469);
            rightUpGroup = findViewById(2131428998);
            rightDownGroup = findViewById(2131428984);

            leftCover = findViewById(2131428467);
            leftType = findViewById(2131428477);
            leftIcon = findViewById(2131428470);
            leftName = findViewById(2131428472);


            rightUpCover = findViewById(2131428996);
            rightUpType = findViewById(2131429001);
            rightUpIcon = findViewById(2131428999);
            rightUpName = findViewById(2131429000);


            rightDownCover = findViewById(2131428982);
            rightDownType = findViewById(2131428987);
            rightDownIcon = findViewById(2131428985);
            rightDownName = findViewById(2131428986);

            // Any exception while filling tiles is caught and ignored. Tiles already filled keep
            // their new content, and later tiles keep whatever they showed before.
            try {

                // Tiles are filled only for lists of three or more items, and a shorter or null
                // list leaves all three tiles untouched. Items past index 2 are not drawn here,
                // but updateData still passes them to the detail screen.
                if (model.getItemList() != null && model.getItemList().size() >= 3) {

                    if (model.getItemList().get(0).getData() != null) {
                        UgcSelectedItemModel.SimpleUgcPictureBean bean = model.getItemList().get(0).getData();
                        // The tile index is stored on the bean before the bean is handed to the
                        // show logger.
                        bean.setItemIndex(0);
                        ManagerUtils.logShowIfEnabled(bean);

                        Context context = context();
                        float radius = CameraValidator.dpToPx(context(), 4f);

                        RoundedCornerTransform coverTransform = new RoundedCornerTransform(context, radius);
                        coverTransform.setSquaredCorners(false, true, false, true);

                        // Videos take the cover's detail image and always show the video badge.
                        // Pictures take the first URL, so a picture with an empty URL list throws,
                        // and the catch below swallows it.
                        if ("ugc_video".equals(bean.getResourceType())) {
                            Glide.with(context()).load(bean.getCover().getDetail()).transition(DrawableTransitionOptions.withCrossFade()).into(leftCover);
                            EyepetizerApplication.getInstance();
                            Glide.with(context()).load(bean.getUserCover()).transition(DrawableTransitionOptions.withCrossFade())
                                    .transform(new CenterCrop(), new GlideCircleTransform(1, Color.WHITE))
                                    .into(leftIcon);
                            leftName.setText(bean.getNickname());

                            leftType.setVisibility(View.VISIBLE);
                            leftType.setImageResource(2131231621);
                        } else if ("ugc_picture".equals(bean.getResourceType())) {
                            Glide.with(context()).load(bean.getUrls().get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(leftCover);
                            EyepetizerApplication.getInstance();
                            Glide.with(context()).load(bean.getUserCover()).transition(DrawableTransitionOptions.withCrossFade())
                                    .transform(new CenterCrop(), new GlideCircleTransform(1, Color.WHITE))
                                    .into(leftIcon);
                            leftName.setText(bean.getNickname());

                            // Example: a picture post with three URLs shows the multi-picture
                            // badge; a post with one URL hides it.
                            if (bean.getUrls().size() > 1) {
                                leftType.setVisibility(View.VISIBLE);
                                leftType.setImageResource(2131231753);
                            } else {
                                leftType.setVisibility(View.GONE);
                            }
                        }
                        // The click listener is set for any resource type, including types that
                        // leave the cover, avatar and name unchanged.
                        leftGroup.setOnClickListener(v -> {
                            onLeftItemClick(bean, model, v);
                        });

                    }
                    // The right-up tile repeats the left tile's steps for item 1.
                    if (model.getItemList().get(1).getData() != null) {
                        Context context = context();
                        float radius = CameraValidator.dpToPx(context(), 4f);

                        RoundedCornerTransform coverTransform = new RoundedCornerTransform(context, radius);
                        coverTransform.setSquaredCorners(true, false, true, true);

                        UgcSelectedItemModel.SimpleUgcPictureBean upBean = model.getItemList().get(1).getData();
                        upBean.setItemIndex(1);
                        ManagerUtils.logShowIfEnabled(upBean);


                        if ("ugc_video".equals(upBean.getResourceType())) {
                            Glide.with(context()).load(upBean.getCover().getDetail()).transition(DrawableTransitionOptions.withCrossFade()).into(rightUpCover);
                            EyepetizerApplication.getInstance();
                            Glide.with(context()).load(upBean.getUserCover()).transition(DrawableTransitionOptions.withCrossFade())
                                    .transform(new CenterCrop(), new GlideCircleTransform(1, Color.WHITE))
                                    .into(rightUpIcon);
                            rightUpName.setText(upBean.getNickname());

                            rightUpType.setVisibility(View.VISIBLE);
                            rightUpType.setImageResource(2131231621);
                        } else if ("ugc_picture".equals(upBean.getResourceType())) {
                            Glide.with(context()).load(upBean.getUrls().get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(rightUpCover);
                            EyepetizerApplication.getInstance();
                            Glide.with(context()).load(upBean.getUserCover()).transition(DrawableTransitionOptions.withCrossFade())
                                    .transform(new CenterCrop(), new GlideCircleTransform(1, Color.WHITE))
                                    .into(rightUpIcon);
                            rightUpName.setText(upBean.getNickname());

                            if (upBean.getUrls().size() > 1) {
                                rightUpType.setVisibility(View.VISIBLE);
                                rightUpType.setImageResource(2131231753);
                            } else {
                                rightUpType.setVisibility(View.GONE);
                            }
                        }
                        // Unlike the left tile, this handler receives only the card model, so the
                        // click is logged with the card's title and action URL rather than the
                        // item's.
                        rightUpGroup.setOnClickListener(v -> {
                            onRightUpItemClick(model, v);
                        });
                    }
                    // The right-down tile repeats the same steps for item 2.
                    if (model.getItemList().get(2).getData() != null) {
                        Context context = context();
                        float radius = CameraValidator.dpToPx(context(), 4f);

                        RoundedCornerTransform coverTransform = new RoundedCornerTransform(context, radius);
                        coverTransform.setSquaredCorners(true, true, true, false);

                        UgcSelectedItemModel.SimpleUgcPictureBean downBean = model.getItemList().get(2).getData();
                        downBean.setItemIndex(2);
                        ManagerUtils.logShowIfEnabled(downBean);

                        if ("ugc_video".equals(downBean.getResourceType())) {
                            Glide.with(context()).load(downBean.getCover().getDetail()).transition(DrawableTransitionOptions.withCrossFade()).into(rightDownCover);
                            EyepetizerApplication.getInstance();
                            Glide.with(context()).load(downBean.getUserCover()).transition(DrawableTransitionOptions.withCrossFade())
                                    .transform(new CenterCrop(), new GlideCircleTransform(1, Color.WHITE))
                                    .into(rightDownIcon);
                            rightDownName.setText(downBean.getNickname());

                            rightDownType.setVisibility(View.VISIBLE);
                            rightDownType.setImageResource(2131231621);
                        } else if ("ugc_picture".equals(downBean.getResourceType())) {
                            Glide.with(context()).load(downBean.getUrls().get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(rightDownCover);
                            EyepetizerApplication.getInstance();
                            Glide.with(context()).load(downBean.getUserCover()).transition(DrawableTransitionOptions.withCrossFade())
                                    .transform(new CenterCrop(), new GlideCircleTransform(1, Color.WHITE))
                                    .into(rightDownIcon);
                            rightDownName.setText(downBean.getNickname());

                            if (downBean.getUrls().size() > 1) {
                                rightDownType.setVisibility(View.VISIBLE);
                                rightDownType.setImageResource(2131231753);
                            } else {
                                rightDownType.setVisibility(View.GONE);
                            }
                        }
                        rightDownGroup.setOnClickListener(v -> {
                            onRightDownItemClick(model, v);
                        });
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * A null header returns early, so neither a click listener nor a view impression is recorded.
     */
    protected void bindHeaderClick(final HeaderModel.Header header, final View btnAction) {
        if (header == null) {
            return;
        }
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged title comes from the presenter's bound model, read at click time,
                // with an empty string when that model has no title.
                ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD,
                        SensorsLogConst.ClickAction.REDIRECT,
                        model().getTitle() == null ? "" : model().getTitle().toString(), header.getActionUrl(), model());
                AdTrackerHelper.getInstance().trackClickList(header.getTrackingData());
                if (v.isClickable() && header != null && header.getAction() != null) {
                    header.getAction().run(v);
                }
            }
        });
        // The impression is reported on every bind of the header, not only on first display.
        AdTrackerHelper.getInstance().trackViewList(header.getTrackingData());
    }

    /**
     * The click is logged before the connectivity check, so offline taps are still logged. When
     * offline, a warning is shown and both navigation and click tracking are skipped. Click
     * tracking is reported after the detail screen is opened.
     */
    public void onLeftItemClick(UgcSelectedItemModel.SimpleUgcPictureBean bean, UgcSelectedCardCollectionModel model, View v) {
        ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT,
                SensorsLogConst.ClickAction.REDIRECT, bean.getLogTitle(), bean.getActionUrl(), bean);
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(getString(2131952451));
            return;
        }
        List<VideoModel> list = updateData(model, 0);
        ActivityNavigator.openUgcDetail(context(), list);
        AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
    }

    /**
     * Same flow as the left tile, with the detail list starting at item 1.
     */
    public void onRightUpItemClick(UgcSelectedCardCollectionModel model, View v) {
        ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT,
                SensorsLogConst.ClickAction.REDIRECT, model.getLogTitle(), model.getActionUrl(), model);
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(getString(2131952451));
            return;
        }
        List<VideoModel> list = updateData(model, 1);
        ActivityNavigator.openUgcDetail(context(), list);
        AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
    }

    /**
     * Same flow as the left tile, with the detail list starting at item 2.
     */
    public void onRightDownItemClick(UgcSelectedCardCollectionModel model, View v) {
        ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT,
                SensorsLogConst.ClickAction.REDIRECT, model.getLogTitle(), model.getActionUrl(), model);
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showWarning(getString(2131952451));
            return;
        }
        List<VideoModel> list = updateData(model, 2);
        ActivityNavigator.openUgcDetail(context(), list);
        AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
    }


    /**
     * 从第 indexShown 项开始，把 ugc 视频和图片项转换为 VideoModel 列表
     *
     * @param indexShown 被点击项的位置
     */
    protected List<VideoModel> updateData(UgcSelectedCardCollectionModel model, int indexShown) {

        ArrayList<VideoModel> list = new ArrayList<>();

        // Items with null data are skipped. This runs from a click handler, outside the bind try
        // block.
        for (int i = indexShown; i < model.getItemList().size(); i++) {
            if (model.getItemList().get(i).getData() == null) {
                continue;
            }
            VideoModel resultModel = new VideoModel();
            resultModel.setId(model.getItemList().get(i).getData().getId());
            resultModel.setResourceType(model.getItemList().get(i).getData().getResourceType());
            resultModel.setUrl(model.getItemList().get(i).getData().getUrl());
            resultModel.setUrls(model.getItemList().get(i).getData().getUrls());
            resultModel.setPlayUrl(model.getItemList().get(i).getData().getPlayUrl());
            // Every entry records the clicked index. Position keeps the item's own index in the
            // card list, so after a skipped item it no longer matches the entry's index in the
            // returned list. Example: items [video, null data, picture] clicked at 0 yield two
            // entries, with positions 0 and 2 and current position 0 for both.
            resultModel.setCurrentVideoPosition(indexShown);
            resultModel.setPosition(i);

            // Items of any other resource type are built but dropped, so the returned list can be
            // empty.
            if ("ugc_video".equals(model.getItemList().get(i).getData().getResourceType())
                    || "ugc_picture".equals(model.getItemList().get(i).getData().getResourceType())) {
                list.add(resultModel);
            }

        }

        return list;
    }

    /**
     * Shows the picture badge for picture posts and leaves the badge as it is for videos.
     */
    private void configTypeImg(ImageView typeImg, String resType) {
        if ("ugc_picture".equals(resType)) {
            typeImg.setVisibility(View.VISIBLE);
            typeImg.setImageResource(2131231617);
        } else if ("ugc_video".equals(resType)) {
        } else if ("ugc_picture".equals(resType)) {
            typeImg.setVisibility(View.GONE);
        }
    }


}
