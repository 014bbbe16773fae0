/*
 * Group specialised to Metro data; it only forwards the context, so its section type is NORMAL.
 */
package com.brarofen.eyepetizercard.section.groups;

import android.content.Context;

import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.section.Group;

public class VideoGroup extends Group<Metro> {

    public VideoGroup(Context context) {
        super(context);
    }

}
