/*
 * Lists the cities of one province and returns the chosen city, with the country fixed to China.
 * start passes the province's index and uses request code 122, which CountryProvinceActivity
 * watches so it can pass this result on.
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

import java.util.ArrayList;
import java.util.List;

public class CountryCityActivity extends CountryAbstactActivity {
    private int provinceIndex;

    public static void start(Activity activity, int provinceIndex) {
        Intent intent = new Intent(activity, CountryCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("province_index", provinceIndex);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 122);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        // getInt gives 0 when the key is absent. An index outside the province list leaves
        // countries empty instead of throwing.
        provinceIndex = intent.getExtras().getInt("province_index");
        countries.clear();
        if (!h.a().d()) {
            h.a().c(EyepetizerApplication.getInstance());
        }
        ArrayList<Province> provinceArrayList = h.a().b();
        // A null or empty province list leaves the picker empty.
        if (ManagerUtils.isEmptyCollection(provinceArrayList)) {
            return;
        }
        if (provinceIndex > -1 && provinceIndex < provinceArrayList.size()) {
            countries.addAll(provinceArrayList.get(provinceIndex).getCityList());
        }
    }

    @Override
    protected void onCountrySelected(int position, String name, String countyName, String cityName) {
        // The tapped row's name becomes the city, and the country is always China.
        Intent intent = new Intent();
        intent.putExtra("country", "中国");
        intent.putExtra("city", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<PyItem> getPinnedCountries() {
        // No pinned rows are supplied for the city list.
        return null;
    }
}
