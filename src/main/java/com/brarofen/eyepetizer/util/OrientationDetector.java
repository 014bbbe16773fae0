package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Turns the sensor angle into one of four directions and tells the listener when the direction
 * changes. Angles within 30 degrees of a direction count for it; the ones in between keep the
 * last direction.
 */
public class OrientationDetector extends OrientationEventListener {

    /**
     * In this order: the two portraits first, then the two landscapes.
     */
    public enum Direction {
        PORTRAIT, REVERSE_PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation, Direction direction);
    }

    private OrientationListener listener;
    private Direction direction;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        Direction current;
        if (orientation <= 30 || orientation >= 330) {
            current = Direction.PORTRAIT;
        } else if (orientation >= 150 && orientation <= 210) {
            current = Direction.REVERSE_PORTRAIT;
        } else if (orientation >= 240 && orientation <= 300) {
            // The top of the device points left: the screen shows normal landscape.
            current = Direction.LANDSCAPE;
        } else if (orientation >= 60 && orientation <= 120) {
            current = Direction.REVERSE_LANDSCAPE;
        } else {
            return;
        }
        if (current != direction) {
            direction = current;
            if (listener != null) {
                listener.onOrientationChanged(orientation, current);
            }
        }
    }
}
