/*
 * Lists provinces and either opens a city picker for one or returns the province itself as the
 * city, with China as the country. start uses request code 123, which CountryActivity watches.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sahooz.library.bean.Province;
import com.sahooz.library.h;
import com.sahooz.library.PyItem;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import common.logger.Logger;

import java.util.List;

public class CountryProvinceActivity extends CountryAbstactActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CountryProvinceActivity.class);
        activity.startActivityForResult(intent, 123);
    }

    @Override
    protected void loadData() {
        countries.clear();
        if (!h.a().d()) {
            h.a().c(EyepetizerApplication.getInstance());
        }
        // No pinned rows are added, so a row's position equals its index in the province list.
        // CountryCityActivity relies on this when it reads the index passed to start.
        countries.addAll(h.a().b());
    }

    @Override
    protected void onCountrySelected(int position, String name, String countyName, String cityName) {
        Logger.log("Morgan", "cccccccc:" + position + " name:" + name);
        // Only a Province with more than one city opens the city picker. A province with a single
        // city, a row that is not a province, or an out-of-range position returns the tapped name
        // directly as the city.
        if (position > -1 && position < countries.size()) {
            PyItem country = countries.get(position);
            if (country instanceof Province
                    && !ManagerUtils.isEmptyCollection(((Province) country).getCityList()) && ((Province) country).getCityList().size() > 1) {
                CountryCityActivity.start(this, position);
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("city", name);
        intent.putExtra("country", "中国");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 122 is CountryCityActivity's request code, and its result intent is forwarded as-is to
        // this activity's caller.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<PyItem> getPinnedCountries() {
        return null;
    }
}
