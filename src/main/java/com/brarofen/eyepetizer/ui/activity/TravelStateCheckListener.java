/*
 * Reacts to the travel-state radio buttons in VideoReplyAddActivity. When the activity has a
 * travelModel, the checked button selects one of three labels. That label starts
 * travelReasonPrefix, followed by the model's title between # marks and a space, and it is also
 * stored as defaultTravelReason. The model's travel state is set to the matching caption. Nothing
 * changes when there is no travelModel or the id is not one of the three buttons.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.widget.RadioGroup;

import com.brarofen.eyepetizer.R;

class TravelStateCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VideoReplyAddActivity activity;

    TravelStateCheckListener(VideoReplyAddActivity videoReplyAddActivity) {
        this.activity = videoReplyAddActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VideoReplyAddActivity videoReplyAddActivity = this.activity;
        if (videoReplyAddActivity.travelModel != null) {
            StringBuilder stringBuilder;
            switch (i) {
                case R.id.rb_travel_before:
                    stringBuilder = new StringBuilder("想去");
                    stringBuilder.append("#");
                    stringBuilder.append(videoReplyAddActivity.travelModel.getTitle());
                    stringBuilder.append("# ");
                    // Example: for a title "Lake" the prefix is the first label followed by
                    // "#Lake# ", trailing space included, so typed text comes after a gap.
                    videoReplyAddActivity.travelReasonPrefix = stringBuilder.toString();
                    videoReplyAddActivity.travelModel.setTravelState("想去的理由：");
                    videoReplyAddActivity.defaultTravelReason = "想去";
                    return;
                case R.id.rb_travel_ing:
                    stringBuilder = new StringBuilder("在路上");
                    stringBuilder.append("#");
                    stringBuilder.append(videoReplyAddActivity.travelModel.getTitle());
                    stringBuilder.append("# ");
                    videoReplyAddActivity.travelReasonPrefix = stringBuilder.toString();
                    videoReplyAddActivity.travelModel.setTravelState("已在路上：");
                    videoReplyAddActivity.defaultTravelReason = "在路上";
                    return;
                case R.id.rb_travel_out:
                    stringBuilder = new StringBuilder("去过");
                    stringBuilder.append("#");
                    stringBuilder.append(videoReplyAddActivity.travelModel.getTitle());
                    stringBuilder.append("# ");
                    videoReplyAddActivity.travelReasonPrefix = stringBuilder.toString();
                    videoReplyAddActivity.travelModel.setTravelState("已去过：");
                    videoReplyAddActivity.defaultTravelReason = "去过";
                    return;
                // Any other id leaves the earlier prefix, reason and travel state as they were.
                default:
                    return;
            }
        }
    }
}
