/*
 * Runs as a started service. onCreate builds a text view, adds it to the window manager as an
 * overlay window and posts a task on the main looper that rewrites the text and reposts itself.
 * show checks the static running flag and the overlay permission before starting. onDestroy
 * removes the pending task and the view, then clears the flag. The drag listener shares the layout
 * params with onCreate and shifts the window by the finger's offset from where it went down.
 */
package com.brarofen.develop;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * Developer overlay: a small window over every app showing the foreground activity of this app
 * and the Java heap in use, refreshed each second. It can be dragged. Needs the overlay
 * permission.
 */
public class FloatWindowService extends Service {

    /**
     * True from creation until destroy; callers clear it themselves before stopping the service.
     */
    public static boolean running;

    private static final long REFRESH_MILLIS = 1000L;

    /**
     * Bound to the main looper, so refresh runs on the UI thread, which is where infoView may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;
    private TextView infoView;
    /**
     * Kept as a field because the drag listener changes x and y in place and hands the same object
     * back to updateViewLayout.
     */
    private WindowManager.LayoutParams params;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Reposting from inside run makes a loop that lasts until onDestroy removes the
            // callback. The text is refreshed before each wait, so the first reading appears at
            // once.
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, FloatWindowService.class));
    }

    /**
     * Starts the overlay unless it is running or the overlay permission is missing.
     */
    public static void show(Activity activity) {
        if (activity == null || running) {
            return;
        }
        // Before API 23 the overlay permission is granted at install, so the check only applies
        // from M onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            return;
        }
        start(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        infoView = new TextView(this);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(10);
        infoView.setBackgroundColor(0x99000000);
        // 4 dp in pixels, truncated by the cast: density 2.625 gives 10.5, which becomes 10 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        infoView.setPadding(padding, padding, padding, padding);
        // TYPE_APPLICATION_OVERLAY is the overlay type accepted from O onward; older systems take
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and the keyboard to the window underneath while
        // touches on the view still reach the drag listener. TRANSLUCENT lets the semi-transparent
        // background blend.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // With top-start gravity, x and y count from the top-left corner, so the window starts at
        // the left edge, 80 dp down.
        params.y = (int) (80 * getResources().getDisplayMetrics().density);
        infoView.setOnTouchListener(new DragListener());
        try {
            // If adding fails, infoView is nulled: refresh then returns early, and onDestroy skips
            // removeView, though the refresh loop still keeps running.
            windowManager.addView(infoView, params);
        } catch (Exception e) {
            // permission withdrawn meanwhile: nothing is shown
            infoView = null;
        }
        handler.post(refreshTask);
    }

    private void refresh() {
        if (infoView == null) {
            return;
        }
        Activity current = EyepetizerApplication.getCurrentActivity();
        Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated size minus its free part, truncated to whole KB: 48 MB total
        // with 16 MB free gives 32768.
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        infoView.setText((current == null ? "-" : current.getClass().getSimpleName())
                + "\nheap " + usedKb + " KB");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system doesn't recreate the service, so the overlay stays
        // gone until show is called again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the task first keeps refresh from touching a view that is about to leave the
        // window.
        handler.removeCallbacks(refreshTask);
        if (infoView != null) {
            try {
                windowManager.removeView(infoView);
            } catch (Exception e) {
                // already gone
            }
            infoView = null;
        }
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Moves the window with the finger.
     */
    private class DragListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // The position at touch-down is the base, and moves add the finger's raw
                    // screen offset to it. A down at raw (100,300) with the window at (0,210),
                    // then a move to (130,320), puts the window at (30,230).
                    startX = params.x;
                    startY = params.y;
                    // Claiming the down event makes the following move events come to this
                    // listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    params.x = startX + (int) (event.getRawX() - downRawX);
                    params.y = startY + (int) (event.getRawY() - downRawY);
                    windowManager.updateViewLayout(infoView, params);
                    return true;
                default:
                    // Up and other actions aren't consumed, and the window stays where the last
                    // move left it.
                    return false;
            }
        }
    }
}
