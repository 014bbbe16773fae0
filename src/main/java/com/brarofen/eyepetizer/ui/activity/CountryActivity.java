package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sahooz.library.Country;
import com.sahooz.library.PyAdapter;
import com.sahooz.library.PyItem;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.LocationManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker with two pinned rows: a "current location" placeholder and China. China opens the
 * province picker, the placeholder starts locating, and any other row returns country and city to
 * the caller.
 */
public class CountryActivity extends CountryAbstactActivity  {
    /**
     * Receives location fixes from the LocationManager singleton. It is registered in onCreate and
     * cleared in onDestroy.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                StringBuilder sb = new StringBuilder();
                // Error code 0 means a fix was obtained, and only then is the placeholder row
                // replaced. On success the log line still prints, with an empty message.
                if (amapLocation.getErrorCode() == 0) {
                    updateLocation(amapLocation.getCountry(), amapLocation.getCity());
                } else {
                    sb.append("定位失败\n");
                }
                Logger.log("Lifecycle", "initLocation: " + sb.toString());
            }
        }
    };

    // Replaces the "current location" placeholder entry with the located city
    private void updateLocation(String countryName, String cityName) {
        // Nothing to replace until the list holds rows.
        if (ManagerUtils.isEmptyCollection(countries)) {
            return;
        }
        for (int i = 0; i < countries.size(); i++) {
            // Rows are matched by the placeholder label. Once a row is renamed to the city it no
            // longer matches, so later fixes change nothing.
            if (countries.get(i) instanceof Country && getString(R.string.category_location).equals(((Country)countries.get(i)).name)) {
                ((Country)countries.get(i)).name = cityName;
                ((Country)countries.get(i)).countryName = countryName;
                ((Country)countries.get(i)).cityName = cityName;
                if (rvPick != null && rvPick.getAdapter() != null) {
                    rvPick.getAdapter().notifyItemChanged(i);
                }
                // Only the first matching row is updated.
                return;
            }
        }
    }

    final void requestLocation() {
        LocationManager.getInstance().requestLocation();
    }

    /**
     * Returns header, placeholder, header, China. Each call also prepends these four rows to
     * countries, which is how updateLocation finds the placeholder; a second call would insert a
     * second copy.
     */
    @Override
    protected List<PyItem> getPinnedCountries() {
        List<PyItem> ret = new ArrayList<>();
        ret.add(new PyAdapter.LetterEntity("当前定位"));
        ret.add(new Country(86, getString(R.string.category_location), "CN", null, null, 0));
        ret.add(new PyAdapter.LetterEntity("常用"));
        ret.add(new Country(86, "中国", "CN", null, null, 0));
        countries.addAll(0, ret);
        return ret;
    }

    @Override
    protected void loadData() {
        // Clearing first keeps repeated loads from duplicating rows, and it also removes any
        // pinned rows already prepended.
        countries.clear();
        countries.addAll(Country.getAll(this, null));
    }

    @Override
    protected void onCountrySelected(int position, String name, String countyName, String cityName) {
        // China opens the province picker, the placeholder starts locating (asking for permission
        // if needed), and every other row returns a result.
        if ("中国".equals(name)) {
            CountryProvinceActivity.start(this);
        } else if (getString(R.string.category_location).equals(name)) {
            boolean hasLocationPermission = PermissionXUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission) {
                requestLocation();
            } else {
                PermissionXUtil permissionXUtil = new PermissionXUtil();
                permissionXUtil.init(this);
                permissionXUtil.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                permissionXUtil.request(new CountryPermissionCallback(this));
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("country", countyName);
            // The "city" extra is left out when empty, so callers must handle a country-only
            // result.
            if (!TextUtils.isEmpty(cityName)) {
                intent.putExtra("city", cityName);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used by CountryProvinceActivity.start; its successful data is
        // passed to this activity's caller unchanged.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == 1025 && PermissionXUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // A result with code 1025 starts locating only if both location permissions are now
            // granted.
            requestLocation();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before the first request so the first fix is delivered here.
        LocationManager.getInstance().setExternalListener(locationListener);
        if (PermissionXUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager.getInstance().requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback and the listener so the singleton holds no reference to this
        // activity after it is gone.
        LocationManager.getInstance().setCallback(null);
        LocationManager.getInstance().setExternalListener(null);
    }
}
