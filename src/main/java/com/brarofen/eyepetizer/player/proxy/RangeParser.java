/*
 * Turns an HTTP Range value such as bytes=100-199 into an inclusive {start, end} int pair, using
 * the file size to fill in an open end.
 */
package com.brarofen.eyepetizer.player.proxy;

import android.text.TextUtils;

class RangeParser {
    RangeParser() {
    }

    static int[] parseRange(String rawRange, int fileSize) {
        // Null or empty input means the whole file: {0, fileSize - 1}.
        if (TextUtils.isEmpty(rawRange)) {
            return new int[]{0, fileSize - 1};
        }
        // Drops everything up to and including the first character with code 61. If there is none,
        // indexOf gives -1 and the whole string is kept.
        String strRange = rawRange.substring(rawRange.indexOf(61) + 1, rawRange.length());
        String[] range = strRange.split("-");
        int[] intRange = new int[2];
        // split drops trailing empty strings, so bytes=100- gives one element and becomes {100,
        // fileSize - 1}. A non-numeric start here throws NumberFormatException to the caller.
        if (range.length == 1) {
            intRange[0] = Integer.parseInt(range[0]);
            intRange[1] = fileSize - 1;
        } else {
            // bytes=100-199 gives {100, 199}, and a non-numeric side on either end gives {0, 0}. A
            // suffix form such as bytes=-500 has an empty first element, so it also yields {0, 0}.
            try {
                intRange[0] = Integer.parseInt(range[0]);
                intRange[1] = Integer.parseInt(range[1]);
            } catch (NumberFormatException e) {
                intRange[0] = 0;
                intRange[1] = 0;
            }
        }
        return intRange;
    }
}
