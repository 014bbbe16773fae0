/*
 * Binds a follow-card model to a horizontal row of at most three tag labels. bind hides the row
 * inside a ScrollableListFragment or FollowLoginFragment. Otherwise it keeps the UGC content's
 * tags that have non-empty names, adds or removes children of the LinearLayout to match, and fills
 * each TextView with a name and a click listener. createLabelView builds the new children, and
 * performClick runs the tag's action when a label is tapped.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardBaseModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.UgcModel;
import com.brarofen.eyepetizer.ui.fragment.FollowLoginFragment;
import com.brarofen.eyepetizer.ui.fragment.ScrollableListFragment;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.util.ArrayList;
import java.util.List;

class UgcLabelPresenter extends ViewPresenter {
    /**
     * Caps the number of labels shown; with five usable tags only the first three are bound.
     */
    private static final int TAG_LIMIT = 3;

    /**
     * Holds the most recently bound card; it is written only in bind.
     */
    private FollowCardBaseModel followCardBaseModel;


    @Override
    protected void bind(final Object model) {
        // Labels are not shown inside these fragments
        if (((EyepetizerPageContext) pageContext()).getFragment() != null
                && (((EyepetizerPageContext) pageContext()).getFragment() instanceof ScrollableListFragment
                || (((EyepetizerPageContext) pageContext()).getFragment()) instanceof FollowLoginFragment)) {
            view().setVisibility(View.GONE);
            return;
        }

        // Both checks guard the casts below; any other model or view type leaves the view exactly
        // as the previous bind left it.
        if (model instanceof FollowCardBaseModel && view() instanceof LinearLayout) {
            followCardBaseModel = (FollowCardBaseModel) model;
            // The header and its follow type must be non-null whenever the content has tags, since
            // equals is called on followType below.
            String followType = ((FollowCardBaseModel) model).getHeader().getFollowType();
            LinearLayout llLabel = (LinearLayout) view();
            FeedModel.Item contentData = followCardBaseModel.getContent();
            // Returning here keeps whatever labels and visibility a previous bind set on this
            // recycled view.
            if (contentData == null || !(contentData.getData() instanceof UgcModel)) {
                return;
            }
            UgcModel ugcModel = (UgcModel) contentData.getData();
            List<TagModel> tagModels = ugcModel.getTags();
            List<TagModel> temp = new ArrayList<>();
            // Cards followed through a tag show no labels; null tags and tags with empty names are
            // dropped so they never produce blank labels.
            if (!ManagerUtils.isEmptyCollection(tagModels) && !followType.equals("tag")) {
                for (TagModel tagModel : tagModels) {
                    if (tagModel != null && !TextUtils.isEmpty(tagModel.getName())) {
                        temp.add(tagModel);
                    }
                }
            }
            // The row collapses when nothing usable remains, including when the follow type is
            // "tag".
            if (ManagerUtils.isEmptyCollection(temp)) {
                llLabel.setVisibility(View.GONE);
                return;
            }

            // tagMax is min(usable tags, TAG_LIMIT): 2 tags give 2, 5 tags give 3.
            int tagMax = temp.size() < TAG_LIMIT ? temp.size() : TAG_LIMIT;
            // Add or remove label views until the layout holds exactly tagMax children
            int diff = tagMax - llLabel.getChildCount();

            // A recycled row with 3 children and tagMax 1 gives diff -2, so the first two children
            // are removed; diff 0 leaves the row unchanged.
            if (diff > 0) {
                for (int i = 0; i < diff; i++) {
                    llLabel.addView(createLabelView(llLabel.getContext()));
                }
            } else {
                for (int i = 0; i < -diff; i++) {
                    llLabel.removeViewAt(0);
                }
            }

            for (int i = 0; i < tagMax; i++) {
                View view = llLabel.getChildAt(i);
                final TagModel tag = temp.get(i);
                // Copies the UGC's resource type onto the shared tag model before it is used as
                // the click log payload.
                tag.setResouceType(ugcModel.getResourceType());
                // Children come from createLabelView as TextViews; anything else is left without
                // text or a listener.
                if (view instanceof TextView) {
                    ((TextView) view).setText(tag.getName());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is logged with the tag as payload before the action runs.
                            ManagerUtils.logClickIfEnabled(
                                    SensorsLogConst.ClickElement.TAG, SensorsLogConst.ClickAction.REDIRECT,
                                    tag.getLogTitle(), tag.getActionUrl(),
                                    tag);
                            performClick(tag.getAction(), v);
                        }
                    });
                }
            }
            // Makes the row visible again in case an earlier bind of this recycled view hid it.
            llLabel.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Inflates item_topic_label, whose root must be a TextView for the cast, and gives it a 5dp
     * right margin so adjacent labels are spaced apart.
     */
    private View createLabelView(Context context) {

        TextView textView = (TextView) ManagerUtils.inflateView(context, R.layout.item_topic_label);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ((int) ManagerUtils.dpToPxFloat(5.0F)), 0);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * Runs the tag's action on the clicked view. A tag with a null action does nothing.
     */
    protected void performClick(Action action, View view) {
        if (action != null) {
            action.run(view);
        }
    }

}
