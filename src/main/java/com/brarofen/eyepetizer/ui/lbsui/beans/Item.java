/*
 * Parcelable description of one media item: its id, MIME type, size, duration and the content URI
 * derived from the id and type. The value equality below covers all five fields. writeToParcel and
 * the private Parcel constructor must keep the same field order.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

public class Item implements Parcelable {
    public final Uri contentUri;
    public final long duration;
    public final long id;
    public final String mimeType;
    public final long size;

    /**
     * Used by Android to rebuild items from a Parcel, and to make typed arrays of them.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator() {
        @Override
        @Nullable
        public Object createFromParcel(Parcel parcel) {
            return new Item(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new Item[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        // The collection is chosen from the MIME type prefix. For example, "image/jpeg" with id 42
        // gives the images collection URI with "/42" appended, and "video/mp4" uses the video
        // collection. A null or other type uses the general external files collection.
        this.contentUri = ContentUris.withAppendedId(this.mimeType != null && this.mimeType.startsWith("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : this.mimeType != null && this.mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"), id);
        this.size = size;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        Item item = (Item) obj;
        String str = this.mimeType;
        // The MIME types match when both are null or both are equal; the content URI check below
        // follows the same rule.
        if ((str == null || !str.equals(item.mimeType)) && (this.mimeType != null || item.mimeType != null)) {
            return false;
        }
        Uri uri = this.contentUri;
        if (((uri == null || !uri.equals(item.contentUri)) && (this.contentUri != null || item.contentUri != null)) || this.id != item.id || this.size != item.size || this.duration != item.duration) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.mimeType;
        // Starts at 31 plus the hash of the id; the MIME type is mixed in only when it is
        // non-null.
        int result = Long.valueOf(this.id).hashCode() + 31;
        result = (str != null ? result * 31 + str.hashCode() : result) * 31;
        result = (this.contentUri.hashCode() + result) * 31;
        result = (Long.valueOf(this.size).hashCode() + result) * 31;
        return Long.valueOf(this.duration).hashCode() + result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is id, MIME type, URI, size, duration; the Parcel constructor reads them back in
        // exactly this order.
        parcel.writeLong(this.id);
        parcel.writeString(this.mimeType);
        parcel.writeParcelable(this.contentUri, 0);
        parcel.writeLong(this.size);
        parcel.writeLong(this.duration);
    }

    private Item(Parcel parcel) {
        this.id = parcel.readLong();
        this.mimeType = parcel.readString();
        // The Uri class loader is passed so the stored URI can be rebuilt.
        this.contentUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.size = parcel.readLong();
        this.duration = parcel.readLong();
    }
}
