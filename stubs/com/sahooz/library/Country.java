// Stand-in for the sahooz country picker (com.sahooz.library), which no registry here serves:
// written from the app's callers.
package com.sahooz.library;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A country (or a place standing for one) in the picker. countryName and cityName are what a pick
 * returns; getAll fills countryName with the country's name.
 */
public class Country implements PyItem {
    /** Telephone country code; 0 where it is not known. */
    public int code;
    public String name;
    /** ISO 3166 country code, such as CN. */
    public String locale;
    public String countryName;
    public String cityName;
    /** Drawable id of the flag; 0 for none. */
    public int flag;
    private String pinyin;
    private String pinyinOf;

    public Country(int code, String name, String locale, String countryName, String cityName, int flag) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.countryName = countryName;
        this.cityName = cityName;
        this.flag = flag;
    }

    /**
     * Every country the platform knows, named in the given language (null: the language the
     * context is set to). The platform gives no telephone codes or flags, so those are 0.
     */
    public static ArrayList<Country> getAll(Context context, Locale language) {
        Locale shownIn = language != null ? language
                : context.getResources().getConfiguration().getLocales().get(0);
        ArrayList<Country> countries = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            String name = new Locale("", iso).getDisplayCountry(shownIn);
            countries.add(new Country(0, name, iso, name, null, 0));
        }
        return countries;
    }

    /** Follows name: a renamed country gets the pinyin of its new name. */
    @NonNull
    @Override
    public String getPinyin() {
        if (pinyin == null || !String.valueOf(name).equals(pinyinOf)) {
            pinyinOf = String.valueOf(name);
            pinyin = Pinyin.of(name);
        }
        return pinyin;
    }
}
