/*
 * Input filter capping VideoReplyAddActivity's reply text at 500 chars: inserts that fit pass
 * unchanged, longer ones are cut to the room left, and when no room remains the insert is dropped
 * and a message is shown through showInfo.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;

class VideoReplyLengthFilter implements InputFilter {
    final VideoReplyAddActivity activity;

    VideoReplyLengthFilter(VideoReplyAddActivity videoReplyAddActivity) {
        this.activity = videoReplyAddActivity;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // The room left is 500 minus the length that stays after dstart..dend is replaced, e.g.
        // 490 chars with 5 selected gives 500 - 485 = 15.
        int len = 500 - (spanned.length() - (dend - dstart));
        if (len <= 0) {
            this.activity.showInfo(this.activity.getResources().getString(2131952664), true);
            return "";
        } else if (len >= end - start) {
            // Returning null tells the framework to accept the source text unchanged.
            return null;
        } else {
            // len becomes an end index into the source, e.g. room 3 with start 0 keeps
            // subSequence(0, 3).
            len += start;
            // do not cut a surrogate pair in half
            if (Character.isHighSurrogate(charSequence.charAt(len - 1))) {
                len--;
                // If stepping back over the surrogate leaves no characters, nothing fits, so the
                // insert is dropped with the same message.
                if (len == start) {
                    this.activity.showInfo(this.activity.getResources().getString(2131952664), true);
                    return "";
                }
            }
            return charSequence.subSequence(start, len);
        }
    }
}
