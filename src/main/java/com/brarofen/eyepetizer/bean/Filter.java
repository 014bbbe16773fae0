/*
 * Parcelable pair of a name and a subtitle; only the name has a getter.
 */
package com.brarofen.eyepetizer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Filter implements Parcelable {

    private String name;
    private String subtitle;

    public Filter(String name, String subtitle, ImageSize size) {
        this.name = name;
        this.subtitle = null;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.subtitle);
    }

    protected Filter(Parcel in) {
        this.name = in.readString();
        this.subtitle = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a Filter from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel source) {
            return new Filter(source);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
