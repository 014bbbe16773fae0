// Stand-in for the sahooz country picker (com.sahooz.library), which no registry here serves:
// written from the app's callers.
package com.sahooz.library.bean;

import androidx.annotation.NonNull;

import com.sahooz.library.Pinyin;
import com.sahooz.library.PyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of China with its cities.
 */
public class Province implements PyItem {
    private final String name;
    private final List<CityBean> cityList = new ArrayList<>();

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @NonNull
    @Override
    public String getPinyin() {
        return Pinyin.of(name);
    }

    public static class CityBean implements PyItem {
        private final String name;

        public CityBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @NonNull
        @Override
        public String getPinyin() {
            return Pinyin.of(name);
        }
    }
}
