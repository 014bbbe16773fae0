/*
 * Shows a calendar page of a tag-based video list, built on TagDraftFragment. newInstance packs a
 * list URL for one date, plus tag and date strings, into the arguments. onActivityCreated reads
 * them back, splits the date into year, month and day, and wires the create_tag_immediately
 * button, which adds the tag to briefCards and goes through the login-and-publish check.
 * onCreateView adds CalendarHeaderPresenter as a list header. That header's view shows the date,
 * reports date changes, and can post a swipe guide that keeps appearing until hideGuide stores
 * false under the "calendarDate" preference.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.LightTopicModel;
import com.brarofen.eyepetizer.ui.view.calendar.CalendarHeaderView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.HeaderAdapter;

import app.shared.text.util.StringUtil;
import common.logger.Logger;

public class StaggeredCalendarFragment extends TagDraftFragment {
    private CalendarHeaderPresenter presenter;
    int year;
    int month;
    int day;
    String tagName;
    String tagId;
    String date;
    String currentDate;

    @BindView(com.brarofen.base.R.id.container)
    FrameLayout container;
    CalendarGuideView guideView;

    public static StaggeredCalendarFragment newInstance(String currentDate, String date, String tagId, String tagName) {
        // The list URL is ApiConfig.BASE_URL followed by the calendar path, with date as the query
        // value, so each date gets its own list.
        String url = StringUtil.buildString(new StringBuilder(), ApiConfig.BASE_URL, "/roamingCalendar/index?date=", date);
        StaggeredCalendarFragment fragment = new StaggeredCalendarFragment();
        Bundle args = new Bundle();
        args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.CALENDAR_LIST, url));
        args.putString("tag_id", tagId);
        args.putString("tag_name", tagName);
        args.putString("date", date);
        args.putString("currentDate", currentDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while guideView is null. Otherwise it removes the guide and stores false under
     * "calendarDate", which createPresenter reads with a default of true, so later headers no
     * longer post the guide.
     */
    public void hideGuide() {
        if (guideView != null) {
            container.removeView(guideView);
            AppPrefs.putBoolean("calendarDate", false);
        }
    }

    /**
     * A touch anywhere on the page dismisses the swipe guide for good.
     */
    public void onTouchDown() {
        hideGuide();
    }

    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        tagName = args.getString("tag_name");
        tagId = args.getString("tag_id");
        date = args.getString("date");
        currentDate = args.getString("currentDate");
        // date must be three dash-separated integers in year, month, day order. Fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException;
        // neither is caught here.
        String[] dates = date.split("-");
        year = Integer.parseInt(dates[0]);
        month = Integer.parseInt(dates[1]);
        day = Integer.parseInt(dates[2]);
        getView().findViewById(R.id.create_tag_immediately).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null or non-numeric tagId throws here; the catch below logs it, and
                    // nothing is added, published or click-logged.
                    int tagid = Integer.parseInt(tagId);
                    BriefCardModel model = new BriefCardModel();
                    model.setTitle(tagName);
                    model.setId(tagid);
                    briefCards.add(model);
                    TagDraftFragment fragment = StaggeredCalendarFragment.this;
                    // PublishHelper.checkLoginAndPublish decides whether triggerSaveDraft runs. The
                    // tag is added to briefCards before that check.
                    PublishHelper.checkLoginAndPublish(EyepetizerApplication.getCurrentActivity(), () -> TagDraftFragment.triggerSaveDraft(fragment));
                    // Called unconditionally once the login check returns, so the click is logged
                    // with the same model whatever the check decided.
                    ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CREATE, "立即参与", null, model);
                } catch (Exception e) {
                    Logger.d("Calendar", e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so the inherited spanCount is already 1, a single column,
        // while the superclass builds the view.
        spanCount = 1;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // listAdapter is read only after super.onCreateView returns, and it must be a
        // NewVideoListAdapter for this cast to succeed.
        presenter = new CalendarHeaderPresenter();
        ((NewVideoListAdapter) listAdapter).addHeader(presenter);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.staggered_topic_fragment;
    }

    @Override
    public String pageUrl() {
        return null;
    }

    /**
     * Header item placed above the video list. Its model is an empty LightTopicModel, and
     * createPresenter builds a new CalendarHeaderView on every call.
     */
    class CalendarHeaderPresenter extends HeaderAdapter.HeaderItem {
        /**
         * The fragment that shows this header, under the two names its listeners read it by.
         */
        final StaggeredCalendarFragment fragment = StaggeredCalendarFragment.this;
        final StaggeredCalendarFragment outer = StaggeredCalendarFragment.this;

        CalendarHeaderPresenter() {
            super(true);
            LightTopicModel model = new LightTopicModel();
            setModel(model);
        }

        @Override
        public GroupPresenter createPresenter(ViewGroup parent) {

            Logger.log("Calendar", "createPresenter============");
            Context context = parent.getContext();
            CalendarHeaderView view = new CalendarHeaderView(context);
            // view.post defers CalendarGuideRunnable to the UI thread; for a view that is not yet
            // attached, the runnable is queued until attachment.
            boolean showGuide = AppPrefs.getBoolean("calendarDate", true);
            if (showGuide) {
                view.post(new CalendarGuideRunnable(this, view));
            }

            Logger.log("Calendar", "createPresenter======222======");
            // Shows the date parsed in onActivityCreated, so that method must have run before the
            // header is created.
            view.updateDate(year, month, day);
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span makes the header cover every column of the staggered grid instead of a
            // single cell.
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            view.setOnCalendarChanged(new CalendarDateSelectListener(this));
            return new GroupPresenter(view, null);
        }
    }

    /**
     * Swipe hint built in code: a right-aligned arrow image above a small text label, with the
     * arrow sliding left in a loop.
     */
    public class CalendarGuideView extends LinearLayout {
        public CalendarGuideView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            ImageView iv = new ImageView(getContext());
            iv.setBackgroundResource(R.drawable.left_arrow);
            // Width, height and margin are raw pixels, so the arrow's on-screen size changes with
            // screen density.
            LayoutParams categoryLayoutParams = new LayoutParams(
                    84, 66);
            categoryLayoutParams.gravity = Gravity.RIGHT;
            categoryLayoutParams.rightMargin = 10;
            addView(iv, categoryLayoutParams);

            TextView tv = new TextView(getContext());
            // setTextSize(float) takes scaled pixels, so 12 follows the user's font-size setting.
            tv.setTextSize(12);
            tv.setText("左滑查看更多");
            addView(tv);
            // The arrow moves from 0 to -120 pixels horizontally over 1000 ms, jumps back to 0 and
            // repeats without end.
            Animation animation = new TranslateAnimation(0, -120, 0, 0);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            iv.setAnimation(animation);
            animation.startNow();
        }

        @Override
        protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
