/*
 * Opens the location page for the video shown in a UgcDetailControlFragment. It passes the area,
 * city, longitude and latitude of the fragment's videoModel.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.ui.activity.LocationTabActivity;

class LocationTabClickListener implements View.OnClickListener {
    final UgcDetailControlFragment fragment;

    LocationTabClickListener(UgcDetailControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Open the location page only when the coordinates are not out of range
        if (!(this.fragment.videoModel.getLongitude() > 180.0d) && !(this.fragment.videoModel.getLongitude() < -180.0d) && !(this.fragment.videoModel.getLatitude() < -90.0d) && !(this.fragment.videoModel.getLatitude() > 90.0d)) {
            // Bounds are inclusive: longitude 180.0 and latitude -90.0 still launch, while 180.5
            // does nothing. The launch uses the application instance as its context.
            LocationTabActivity.launch(EyepetizerApplication.getInstance(), this.fragment.videoModel.getArea(), this.fragment.videoModel.getCity(), this.fragment.videoModel.getLongitude(), this.fragment.videoModel.getLatitude());
        }
    }
}
