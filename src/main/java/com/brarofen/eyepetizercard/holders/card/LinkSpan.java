/*
 * Clickable text span for a rich-text entity. Tapping it opens the entity's href through
 * DeepLinkHandler, and drawing paints the text in the color given at construction.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Content;

class LinkSpan extends ClickableSpan {
    final Content.EntityMap entity;
    final int color;

    LinkSpan(final RichTextDetail.RichTextAdapter adapter, final Content.EntityMap entity, final int color) {
        this.entity = entity;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull final View view) {
        final Content.EntityMapDataBean data = this.entity.data;
        // A missing data object maps to an empty string, so a null data and a null or empty href
        // both skip opening any link.
        final String s = (data == null) ? "" : data.href;
        if (!TextUtils.isEmpty(s)) {
            DeepLinkHandler.openLinkFromApp(s);
        }
    }

    @Override
    public void updateDrawState(@NonNull final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // A color of -1 means none was supplied and a fixed fallback color is used; any other
        // value is applied as is.
        textPaint.setColor((this.color == -1) ? -16776961 : this.color);
    }
}
