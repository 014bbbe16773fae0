/*
 * Shows a one-time pull-down tip over the recommendation tab. show schedules a delayed runnable on
 * the main handler, which builds a TextView, adds it to the activity's content view, slides it in,
 * and then schedules its own removal. Two preference flags are set together when the tip is
 * displayed; once they are set, later show calls return without scheduling. hideTip cancels a
 * pending display and slides the tip out; when the tip never appeared, it shortens the delay so
 * that the next show waits only for what is left. The single instance holds the fragment, the
 * anchor and the view shared by these runnables and callbacks.
 */
package com.brarofen.eyepetizer.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.PrefUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.fragment.CardTabFragment;

public class RecommendTipHelper {

    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * creates exactly one instance.
         */
        private static final RecommendTipHelper instance = new RecommendTipHelper();
    }

    public static RecommendTipHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Delay in ms before the tip appears, 15 s at first; hideTip shrinks it by the time already
     * waited.
     */
    private long displayDuration = 15 * 1000;
    /**
     * Start of the current wait, reset by show.
     */
    private long shownAt = System.currentTimeMillis();
    private long deadline = shownAt + displayDuration;
    /**
     * Guards show against scheduling twice and makes repeated hideTip calls no-ops.
     */
    private boolean isShowing = false;
    /**
     * Created by showTipRunnable, so it is null until the tip has been displayed.
     */
    private TextView tipView;

    private RecommendTipHelper() {
    }

    /**
     * Set by show and read later by the runnables and the animation listener, so show must run
     * before any of them.
     */
    private CardTabFragment fragment;
    /**
     * Element 1 is used as a vertical position to size the slide distance.
     */
    private int[] anchorLocation;

    private Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may be detached when the delay expires; then nothing is shown and both
            // flags stay unset.
            final Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }

            // The first flag stops later show calls; the second tells hideTip and hideIfShown that
            // the tip has appeared.
            PrefUtils.putBoolean("recommend_util_key_preference_show_recommend_tips", true);
            PrefUtils.putBoolean("recommend_util_key_preference_is_showed_recommend_tips", true);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tipView = new TextView(activity);
            tipView.setText("下拉更换一组推荐");
            tipView.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable(2131230977));
            tipView.setTextColor(Color.WHITE);
            tipView.setPadding((int) PrefUtils.dpToPx(20), (int) PrefUtils.dpToPx(10), (int) PrefUtils.dpToPx(20),
                    (int) PrefUtils.dpToPx(10));
            tipView.setTextSize(12);
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.refreshCurrentPage();
                    hideTip();
                }
            });
            tipView.setLayoutParams(lp);
            // Added on top of the activity's content view, so the tip floats above the fragment's
            // own layout.
            ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            contentView.addView(tipView);
            animateTip(true);

            // Seconds the tip stays visible; the server config may override the default
            int toastDuration = 5;
            try {
                String listStrFromPref = PrefUtils.getString("pre_common_init_control_list", "");
                CommonInitBean.CommonInit data = EyepetizerApplication.getInstance().getGson().fromJson(listStrFromPref, new TypeToken<CommonInitBean.CommonInit>() {
                }.getType());
                // An empty or malformed stored config makes fromJson throw or return null, so this
                // access throws and the 5 s default stays.
                toastDuration = data.showRefreshToastDuration;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Converts seconds to ms: the default 5 gives a 5000 ms wait before hideTipRunnable
            // slides the tip out.
            ThreadHelper.mainHandler.postDelayed(hideTipRunnable, toastDuration * 1000);
        }
    };

    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideTip();
        }
    };

    private void animateTip(final boolean show) {
        // A vertical anchor of 0 gets a larger gap of 58 dp; any other anchor gets 10 dp.
        float extra = PrefUtils.dpToPx(anchorLocation[1] == 0 ? 58 : 10);
        final float from = show ? 0.0f : 1.0f;
        final float to = show ? 1.0f : 0.0f;
        // Showing slides from -(y+extra) to +(y+extra), and hiding runs the reverse. For example,
        // y = 200 px with extra = 20 px moves the tip from -220 to 220.
        float fromY = show ? -(anchorLocation[1] + extra) : (anchorLocation[1] + extra);
        float toY = show ? (anchorLocation[1] + extra) : -(anchorLocation[1] + extra);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(tipView, "alpha", from, to);
        ObjectAnimator flyAnim = ObjectAnimator.ofFloat(tipView, "translationY", fromY, toY);
        AnimatorSet set = new AnimatorSet();
        // The overshoot carries the tip slightly past its end point during the 300 ms run.
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(300);
        set.playTogether(alphaAnim, flyAnim);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the hide animation detaches the view, and only while the activity still
                // exists; the pending auto-hide is also cancelled because the tip is already gone.
                if (!show) {
                    Activity activity = fragment.getActivity();
                    if (activity == null) {
                        return;
                    }

                    ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                    contentView.removeView(tipView);
                    tipView.setVisibility(View.GONE);
                    ThreadHelper.removeFromMain(hideTipRunnable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    public void hideTip() {
        if (!isShowing)
            return;
        isShowing = false;

        // Tip not shown yet: keep only the remaining part of the delay for the next time
        if (!PrefUtils.getBoolean("recommend_util_key_preference_is_showed_recommend_tips", false)) {
            deadline = System.currentTimeMillis();
            // Example: show at t = 0 with 15 s, hidden at t = 6 s, so the next show waits 9 s.
            displayDuration -= (deadline - shownAt);
        }

        // Cancels the display if it is still pending.
        ThreadHelper.removeFromMain(showTipRunnable);

        if (tipView == null) {
            return;
        }
        // Dropping the listener stops a tap during the exit animation from refreshing the page
        // again.
        tipView.setOnClickListener(null);
        animateTip(false);
    }

    public void hideIfShown() {
        // Acts only once the tip has been displayed, and unlike hideTip it leaves isShowing and
        // the delay untouched.
        if (PrefUtils.getBoolean("recommend_util_key_preference_is_showed_recommend_tips", false)) {
            ThreadHelper.removeFromMain(showTipRunnable);
            if (tipView == null) {
                return;
            }

            animateTip(false);
        }
    }

    public void show(CardTabFragment fragment, int[] anchorLocation) {
        if (isShowing) {
            return;
        }
        isShowing = true;

        // The tip was already displayed once, so there is nothing more to schedule.
        if (PrefUtils.getBoolean("recommend_util_key_preference_show_recommend_tips", false)) {
            return;
        }

        this.fragment = fragment;
        this.anchorLocation = anchorLocation;
        // Start of the wait that hideTip measures against.
        shownAt = System.currentTimeMillis();
        ThreadHelper.mainHandler.postDelayed(showTipRunnable, displayDuration);
    }
}
