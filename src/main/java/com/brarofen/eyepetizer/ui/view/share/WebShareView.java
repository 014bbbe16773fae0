/*
 * Share panel for a web page. setShareObject takes the URL, URL-encodes it as the share id and
 * starts loadShareModel. Optional setters override the share origin, item type and source type.
 * Each setter ignores null or empty input, so a value cannot be cleared once set, and the getters
 * fall back to the base values or WEB_PAGE.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.ItemType;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;

public class WebShareView extends CommonShareView {
    String url;
    SourceType sourceType;
    String shareFrom;
    ItemType itemType;

    public WebShareView(Context context) {
        super(context);
    }

    public WebShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getShareFrom() {
        if (TextUtils.isEmpty(shareFrom)) {
            return super.getShareFrom();
        }
        return shareFrom;
    }

    @Override
    public String getShareId() {
        // Uri.encode escapes reserved characters, so "a b/c" becomes "a%20b%2Fc" and the URL can
        // be sent as a single id.
        return Uri.encode(url);
    }

    @Override
    public ItemType getShareItemType() {
        return itemType != null ? itemType : super.getShareItemType();
    }

    @Override
    public SourceType getShareSourceType() {
        return sourceType != null ? sourceType : SourceType.WEB_PAGE();
    }

    public void setShareFrom(String shareFrom) {
        if (TextUtils.isEmpty(shareFrom)) return;
        this.shareFrom = shareFrom;
    }

    public void setShareItemType(ItemType itemType) {
        if (itemType == null) return;
        this.itemType = itemType;
    }

    @Override
    public void setShareObject(Object object) {
        url = (String) object;
        shareId = getShareId();
        sourceTypeName = getShareSourceType().name;
        loadShareModel();
    }

    public void setShareSourceType(SourceType sourceType) {
        if (sourceType == null) return;
        this.sourceType = sourceType;
    }
}
