/*
 * Adds selection behaviour to a brief card bound from a BriefCardModel; other objects are ignored.
 * When the model's select flag is set, bind shows the select button and places the content view
 * beside it. A tap on the button toggles selection, posts an RxEvent carrying the model on the
 * RxBus and logs the click. Otherwise the button is hidden and detached from any card. A medal
 * icon shows only when the model asks for it and the current activity is a TagSelectActivity.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.activity.TagSelectActivity;
import com.brarofen.eyepetizer.ui.view.SelectButton;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

class SelectButtonPresenter extends ViewPresenter {

    /**
     * These are fields rather than locals so the click listener reads the model and button from
     * the latest bind.
     */
    BriefCardModel briefModel;
    SelectButton selectButton;

    @Override
    protected void bind(Object model) {
        if (!(model instanceof BriefCardModel)) {
            return;
        }
        briefModel = (BriefCardModel) model;
        selectButton = (SelectButton) view().findViewById(2131427424);
        // 选择操作的实现
        if (briefModel.isSelectType() == true) {
            selectButton.setVisibility(View.VISIBLE);
            final View content = view().findViewById(2131429033);
            if (content != null) {
                RelativeLayout.LayoutParams contentLayoutParam = (RelativeLayout.LayoutParams) content
                        .getLayoutParams();
                // The rule ends the content at the button's start edge. The existing params are
                // changed in place and then set back so the new rule takes effect.
                contentLayoutParam.addRule(RelativeLayout.START_OF, 2131427424);
                content.setLayoutParams(contentLayoutParam);
            }
            selectButton.setCard(briefModel);
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectButton.toggleSelect();
                    RxBus.getInstance().post(new RxEvent(117, briefModel));
                    ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT,
                            briefModel.getLogTitle(), briefModel.getActionUrl(), briefModel);
                }
            });
            // Clearing the root listener leaves the select button as the only tap target in select
            // mode.
            view().setOnClickListener(null);
        } else {
            selectButton.setVisibility(View.GONE);
            selectButton.setCard(null);
        }

        // 勋章图标仅在标签选择页显示
        ImageView ivMedalIcon = (ImageView) view().findViewById(2131428479);
        if (ivMedalIcon != null) {
            if (briefModel.isMedalIcon() && EyepetizerApplication.getCurrentActivity() instanceof TagSelectActivity) {
                ivMedalIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, so the icon keeps its space in the layout when hidden.
                ivMedalIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
