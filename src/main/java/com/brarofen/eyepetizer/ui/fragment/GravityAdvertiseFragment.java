/*
 * Runs a start-page ad made of several bodies, each shown as a GravityAdvPageFragment in a pager.
 * The pager begins on the second page and can be moved by swiping or by tilting the device. Tilt
 * comes from the orientation sensor, which is registered in onResume and removed in onPause. The
 * countdown, skip and mute controls come from the base class: onResume starts the countdown once,
 * onPause cancels it, and selectPage keeps the mute button in step with whichever page is current.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.pagetransform.ParallaxPageTransformer;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GravityAdvertiseFragment extends BaseAdvertisementFragment implements SensorEventListener {

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.adTagView)
    View adTagView;
    @BindView(R.id.iv_anim)
    ImageView iv_anim;
    @BindView(R.id.v_ad_clicker)
    ADClickerInfoView v_ad_clicker;
    /**
     * Set by the ad constructor, or restored from the arguments in onCreate; its body list decides
     * how many pages exist.
     */
    private ConfigsBean.StartPageAd startPageAd;
    private final List<GravityAdvPageFragment> pages = new ArrayList<>();
    private final List<ConfigsBean.Body> bodies = new ArrayList<>();
    private GravityAdvPageFragment currentPage;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Latch for tilt paging: it is set when a tilt moves a page and cleared only when the device
     * comes back near level, so one tilt moves one page.
     */
    private boolean pageSwitching;

    /**
     * The fragment manager rebuilds a restored ad with this one; onCreate reads the ad back from the
     * arguments.
     */
    public GravityAdvertiseFragment() {
    }

    public GravityAdvertiseFragment(ConfigsBean.StartPageAd startPageAd) {
        this.startPageAd = startPageAd;
        Bundle args = new Bundle();
        args.putSerializable("argu_start_page_ad", startPageAd);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (startPageAd == null) {
            startPageAd = (ConfigsBean.StartPageAd) getArguments().getSerializable("argu_start_page_ad");
        }
    }

    @Override
    int getDuration() {
        return startPageAd.getDuration();
    }

    @Override
    boolean canSkip() {
        return startPageAd.isCanSkip();
    }

    @Override
    boolean showCountdown() {
        return startPageAd.getShowCountdown();
    }

    /**
     * Pauses the previous page, then shows the mute button only for video pages and reapplies the
     * new page's own mute state and icon. The user flag is passed to onShown as select, which
     * gates the show tracking. onPageSelected passes true for swipes and tilt moves alike, while
     * the first selection passes false.
     */
    private void selectPage(int index, boolean user) {
        if (currentPage != null) {
            currentPage.pauseVideo();
        }
        currentPage = pages.get(index);
        if (currentPage != null) {
            boolean isVideo = currentPage.isVideo();
            boolean isMuted = currentPage.isMuted();
            iv_mute.setVisibility(View.GONE);
            if (isVideo) {
                iv_mute.setVisibility(View.VISIBLE);
            }
            currentPage.setMuted(isMuted);
            iv_mute.setImageResource(isMuted ? 2131755059 : 2131755090);
            currentPage.onShown("select", user);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131624217, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }
        // Cancelling the countdown also clears exitOnStart, so the next onResume starts the
        // countdown again.
        if (currentPage != null) {
            currentPage.pauseVideo();
            if (countdownRunnable != null) {
                ThreadHelper.removeFromMain(countdownRunnable);
                countdownRunnable = null;
                exitOnStart = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sensor is looked up and registered on each resume and unregistered in onPause, so
        // tilt pages only while the fragment is resumed.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        if (currentPage != null) {
            // exitOnStart stops a second onResume, with no pause in between, from posting another
            // countdown.
            if (!exitOnStart) {
                int duration = getDuration();
                if (duration <= 0) {
                    jumpOut();
                }
                // Shows the seconds left; for example, a 5 s ad with elapsedSeconds at 2 reads 3
                // s.
                tv_countdown.setText((duration - elapsedSeconds) + " s");
                countdownRunnable = new CountdownTask(this, duration);
                // When the skip button shows without the countdown, the mute button gets a 12 dp
                // end margin that applies when the view it is constrained to is gone.
                if (!showCountdown() && canSkip()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_mute.getLayoutParams();
                    layoutParams.goneEndMargin = CommonUtils.dpToPx(12.0F);
                    iv_mute.setLayoutParams(layoutParams);
                }
                tv_skip.setVisibility(canSkip() ? View.VISIBLE : View.GONE);
                tv_countdown.setVisibility(showCountdown() ? View.VISIBLE : View.GONE);
                ThreadHelper.postToMainDelayed(countdownRunnable, DateUtil.SECOND);
                exitOnStart = true;
            }

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[2] is the roll in degrees. It is rounded to two
        // decimals; for example, 31.237 becomes 3124 / 100 = 31.24.
        float azimuth_angle = event.values[2];
        float fxx = (float) Math.round(azimuth_angle * 100) / 100;
        // A tilt beyond 30 degrees either way moves one page in that direction, forward up to
        // index 2 and back down to 0.
        if (fxx > 30) {
            final int currentItem = viewPager.getCurrentItem();
            if (currentItem < 2) {
                if (!pageSwitching) {
                    pageSwitching = true;
                    viewPager.setCurrentItem(currentItem + 1, true);
                }
            }
        } else if (fxx < -30) {
            final int currentItem = viewPager.getCurrentItem();
            if (currentItem > 0) {
                if (!pageSwitching) {
                    pageSwitching = true;
                    viewPager.setCurrentItem(currentItem - 1, true);
                }
            }
        } else {
            // The latch is released only between -10 and 10 degrees, so tilting from 35 back to 15
            // and out again does not move another page.
            if (fxx > -10 && fxx < 10) {
                pageSwitching = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty shake type picks one of three frame animations and starts it; the third is
        // used for any value other than gray and black.
        String shakeType = startPageAd.getShakeType();
        if (!TextUtil.isEmpty(shakeType)) {
            if ("gray".equals(shakeType)) {
                iv_anim.setBackgroundResource(2131230840);
            } else if ("black".equals(shakeType)) {
                iv_anim.setBackgroundResource(2131230839);
            } else {
                iv_anim.setBackgroundResource(2131230841);
            }
            AnimationDrawable drawable = (AnimationDrawable) iv_anim.getBackground();
            drawable.start();
        }
        iv_mute.setOnClickListener(v -> {
            if(currentPage!=null) {
                boolean isMuted = !currentPage.isMuted();
                setMuteIcon(isMuted);
                currentPage.setMuted(isMuted);
            }
        });
        viewPager.setScrollEnabled(true);
        viewPager.setPageTransformer(false, new ParallaxPageTransformer(CommonUtils.getScreenWidth()));
        bodies.addAll(startPageAd.getBodyList());
        // Every page is kept alive off screen, so each page's player and view survive while the
        // user moves between pages.
        viewPager.setOffscreenPageLimit(bodies.size());
        for (int i = 0; i < bodies.size(); i++) {
            GravityAdvPageFragment fragment = new GravityAdvPageFragment(bodies.get(i));
            pages.add(fragment);
        }
        viewPager.setAdapter(new PageAdapter(getChildFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //通过反射替换 ViewPager 的 Scroller
        CustomViewPager customViewPager = viewPager;
        // Swaps ViewPager's private scroller for a FixedDurationScroller that keeps the pager's
        // own interpolator. If reflection fails, the error is only printed and the default
        // scroller stays.
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            Field declaredField2 = ViewPager.class.getDeclaredField("sInterpolator");
            declaredField2.setAccessible(true);
            declaredField.set(customViewPager, new FixedDurationScroller(this, getContext(), (Interpolator) declaredField2.get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opening on index 1 needs at least two bodies; with fewer, pages.get(1) throws.
        currentPage = pages.get(1);
        viewPager.setCurrentItem(1);
        // Posted so it runs after the pager has attached the pages; until a page's view exists its
        // player is null, and onShown would not start playback.
        viewPager.post(() -> selectPage(1, false));

        adTagView.setVisibility(startPageAd.showAdTag ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean needTracking() {
        return false;
    }

    private static class PageAdapter extends FragmentPagerAdapter {

        private final List<GravityAdvPageFragment> pages;

        public PageAdapter(@NonNull FragmentManager fm, List<GravityAdvPageFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page instances from the shared list instead of creating new
            // ones.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
