/*
 * Share panel for a tag's video list. setShareObject stores the tag id, derives shareId and the
 * TAG source type name from it, and only then calls loadShareModel, so the loader sees both
 * values.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;

public class TagVideoListShareView extends CommonShareView {
    private long tagId;

    public TagVideoListShareView(Context context) {
        super(context);
    }

    public TagVideoListShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagVideoListShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getShareId() {
        return String.valueOf(tagId);
    }

    @Override
    public SourceType getShareSourceType() {
        return SourceType.TAG();
    }

    @Override
    public void setShareObject(Object object) {
        // This is an unboxing cast, so object must be a non-null Long; for example, 42L gives
        // shareId "42".
        tagId = (long) object;
        shareId = getShareId();
        sourceTypeName = getShareSourceType().name;
        loadShareModel();
    }
}
