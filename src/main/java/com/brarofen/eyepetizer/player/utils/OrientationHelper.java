/*
 * Switches a VideoPlayerController in or out of fullscreen from OrientationDetector direction
 * events. On first enable, setEnabled creates the detector with the player's activity and
 * registers this object as its listener. Each event is acted on only when the system auto-rotate
 * setting is on and that activity is neither destroyed nor finishing.
 */
package com.brarofen.eyepetizer.player.utils;

import android.app.Activity;
import android.provider.Settings;

import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.util.OrientationDetector;

public class OrientationHelper implements OrientationDetector.OrientationListener {
    OrientationDetector detector;
    final VideoPlayerController player;

    public OrientationHelper(VideoPlayerController player) {
        this.player = player;
    }

    @Override
    public void onOrientationChanged(int orientation, OrientationDetector.Direction direction) {
        if(player == null) return;
        // ACCELEROMETER_ROTATION is read with a default of 0, so only a stored 1 counts as
        // auto-rotate on.
        boolean autoRotate = player.getActivity() != null &&
                Settings.System.getInt(player.getActivity().getContentResolver(), Settings
                        .System.ACCELEROMETER_ROTATION, 0) == 1;
        if(!autoRotate) return;

        Activity activity = player.getActivity();
        if(activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        // directions by their declaration order in Direction
        switch (direction.ordinal()) {
            case 0:
            case 1:
                player.setFullscreen(false);
                break;
            case 2:
            case 3:
                player.setFullscreen(true);
                break;
        }
    }

    /**
     * The detector is created only when none exists; disabling keeps the instance, and enabling
     * turns it on again.
     */
    public void setEnabled(boolean fullscreen) {
        if(fullscreen) {
            if(detector == null) {
                detector = new OrientationDetector(player.getActivity());
                detector.setListener(OrientationHelper.this);
            }
            detector.enable();
        } else {
            if(detector != null) detector.disable();
        }
    }
}
