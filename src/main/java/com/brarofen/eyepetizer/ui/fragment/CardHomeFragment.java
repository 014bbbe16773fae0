/*
 * Builds the home tab screen on top of CardTabFragment: initData asks the card API for the
 * "mainpage" navigation list, marks the default tab and hands the result to the inherited
 * setupTabs. initView hides the toolbar and calendar icon, wires the search button and registers
 * an RxBus listener that can switch tabs by index or by page label, or show a toast. It also
 * starts a main-looper handler that polls a cached init config a limited number of times and, when
 * that config allows it, loads the calendar icon and wires its deep link. The base onViewCreated
 * calls initView before initData. onDestroyView removes the bus listener and onDestroy drops any
 * pending polling messages.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.net.GsonSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.NavInfo;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardHomeFragment extends CardTabFragment {

    @BindView(R.id.all_category_layout)
    View allCategoryBtn;
    @BindView(R.id.search_layout)
    View searchBtn;
    @BindView(R.id.calendar_layout)
    ImageView calendarBtn;
    /**
     * Main-looper handler whose only handled message, what 100, runs refreshCalendarEntrance; it
     * is created in initView and its queue is cleared in onDestroy.
     */
    private Handler messageHandler;
    /**
     * Number of reads of the cached init config still allowed; initView sets it to 5 and each
     * refreshCalendarEntrance call uses one.
     */
    private int retryCount;
    /**
     * Kept so that onDestroyView removes exactly the listener instance that initView added.
     */
    private RxBus.EventListener2 busListener;

    @Override protected int getLayoutId() {
        return R.layout.layout_card_home_tab;
    }

    public static CardHomeFragment newInstance() {
        CardHomeFragment fragment = new CardHomeFragment();
        fragment.title = "首页";
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // The tab-list URL also serves as the settings key for its cached JSON, which the next
        // line reads with an empty default.
        String cacheUrl = CommonUtils.getBaseUrl() + "/api/v7/index/tab/list";
        bundle.putString("TAB_INFO_URL", cacheUrl);
        TabInfo tabInfo = ManagerUtils.fromJsonClass(ManagerUtils.getStringSetting(cacheUrl, ""), TabInfo.class);
        return fragment;
    }

    @Override
    protected void initData() {
        // The second argument is "1" when teens mode is on and "0" otherwise; the request runs on
        // the io scheduler and results arrive on the main thread, because setupTabs touches views.
        ApiManager.getCardApi().getNav("mainpage", TeensModeUtils.teensModeEnabled ? "1" : "0")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new GsonSubscriber<NavInfo>() {
                @Override public void onError(int code, String message) {
                    super.onError(code, message);
                }

                @Override public void onSuccess(NetResult<NavInfo> result) {
                    super.onSuccess(result);
                    // navInfo must be assigned before setupTabs, which builds the adapter from it
                    // and selects its default index.
                    navInfo = result.getResult();
                    ArrayList<NavInfo.Nav> navList = navInfo.getNavList();
                    for (int i = 0; i < navList.size(); ++i) {
                        NavInfo.Nav nav = navList.get(i);
                        // If several navs are flagged for default display, the last one wins; for
                        // flags on positions 1 and 3, defaultIndex ends as 3.
                        if (nav.isDefaultDisplay()) {
                            navInfo.setDefaultIndex(i);
                        }
                        // The adapter picks the child fragment class from type, so the page type
                        // is copied into it here before setupTabs runs.
                        nav.setType(nav.getPageType());
                    }
                    setupTabs();
                }
            });

    }

    @Override
    protected void initView() {
        toolbar.setVisibility(View.GONE);
        // The calendar icon starts hidden; refreshCalendarEntrance only loads an icon into it when
        // the cached entrance says to show it.
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(v -> {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "search", null);
            SearchActivity.start(getActivity());
        });

        RxBus.getInstance().addListener(busListener = new RxBus.EventListener2() {
            @Override
            public void call(RxEvent rxEvent) {
                // Code 105 carries an Integer tab index; selectTab ignores it when it equals the
                // current index or is out of range.
                if (rxEvent.getCode() == 105) {
                    int index = (int) rxEvent.getData();
                    selectTab(index);
                } else if (rxEvent.getCode() == 171) {
                    // Code 171 carries a page label, resolved to a tab position by
                    // selectNavByLabel.
                    String pageLabel = (String) rxEvent.getData();
                    selectNavByLabel(CardHomeFragment.this, pageLabel);
                }else if (1007 == rxEvent.getCode()) {
                    // The toast for code 1007 appears only while this fragment is resumed and the
                    // current tab's label is one of the two recommend labels.
                    if (CardHomeFragment.this.isResumed()) {
                        if(currentNav != null && ( "recommend".equals(currentNav.getPageLabel()) || "recommend_new_user".equals(currentNav.getPageLabel()))) {
                            CommonUtils.showSuccess("为你刷新了一组精选内容");
                        }
                    }
                }
            }
        });

        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    refreshCalendarEntrance(CardHomeFragment.this);
                }
            }
        };
        // With 5 allowed reads and an immediate first message, the config is read at most five
        // times, roughly one second apart.
        retryCount = 5;
        messageHandler.sendEmptyMessage(100);
    }

    /**
     * Returns silently when the nav list has not arrived yet; otherwise it selects the first tab
     * whose label matches, and does nothing when none matches (TextUtils.equals treats two nulls
     * as equal).
     */
    static void selectNavByLabel(CardHomeFragment fragment, String navLabel) {
        if (fragment.navInfo == null) {
            return;
        }
        ArrayList<NavInfo.Nav> navList = fragment.navInfo.getNavList();
        if (navList == null) {
            return;
        }
        for (int i = 0; i < navList.size(); i++) {
            NavInfo.Nav nav = navList.get(i);
            if (TextUtils.equals(nav.getPageLabel(), navLabel)) {
                fragment.selectTab(i);
                return;
            }
        }
    }

    // Retries every second while the init config has not been cached yet.
    static void refreshCalendarEntrance(CardHomeFragment fragment) {
        // Trace: 5 allows the read, leaving 4; after the fifth read it is 0, so the sixth
        // scheduled message returns here without reading.
        if (fragment.retryCount <= 0) {
            return;
        }
        fragment.retryCount--;

        String cacheStr = ManagerUtils.getStringSetting("pre_common_init_control_list", "");
        // An empty value means the config is not cached yet, so another attempt is scheduled 1000
        // ms later.
        if (TextUtils.isEmpty(cacheStr)) {
            fragment.messageHandler.sendEmptyMessageDelayed(100, 1000);
            return;
        }

        final CommonInitBean.CommonInit calendarEntrance
            = new Gson().fromJson(cacheStr, CommonInitBean.CommonInit.class).homePageNavEntrance;

        // A missing entrance or show set to false ends polling and leaves the icon hidden.
        if (calendarEntrance == null || !calendarEntrance.show) {
            return;
        }

        // The value dpToPxFloat returns for 42, truncated to int, is used as both width and height
        // of the loaded icon.
        int iconHeight = (int) ManagerUtils.dpToPxFloat(42);

        // Glide is tied to the application context, so the load is not bound to this fragment's
        // lifecycle.
        Glide.with(EyepetizerApplication.getInstance())
                .load(calendarEntrance.icon)
                .override(iconHeight, iconHeight)
                .listener(new CalendarImageLoadListener(fragment))
                .into(fragment.calendarBtn);

        // Clicking opens the configured link, applies the slide-in transition only while an
        // activity is attached, then logs the click.
        fragment.calendarBtn.setOnClickListener(v1 -> {
            DeepLinkHandler.openLink(fragment.getActivity(), calendarEntrance.link);
            if (fragment.getActivity() != null) {
                fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.activity_fade_out);
            }
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.REDIRECT, "calendar", null);
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, bus events would otherwise still reach selectTab and the toast
        // logic.
        RxBus.getInstance().removeListener(busListener);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // messageHandler is only created in initView, so it is null if the view was never created.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override public void onPause() {
        super.onPause();
    }
}
