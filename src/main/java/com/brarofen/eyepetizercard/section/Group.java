/*
 * Abstract section base whose constructor forwards only the context to Section, so its section
 * type defaults to NORMAL.
 */
package com.brarofen.eyepetizercard.section;

import android.content.Context;

public abstract class Group<D> extends Section<D> {

    public Group(Context context) {
        super(context);
        String abc = getClass().getSimpleName();
    }

}
