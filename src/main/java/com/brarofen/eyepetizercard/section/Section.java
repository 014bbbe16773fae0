/*
 * Abstract base that keeps the context's Resources for subclasses to read through getResources.
 * The one-argument constructor delegates to the two-argument one and passes NORMAL.
 */
package com.brarofen.eyepetizercard.section;

import android.content.Context;
import android.content.res.Resources;

public abstract class Section<D> {

    protected Resources resources;

    public Section(Context context) {
        this(context, SectionType.NORMAL);
    }

    public Resources getResources() {
        return resources;
    }

    public Section(Context context, SectionType type) {
        String abc = getClass().getSimpleName();
        this.resources = context.getResources();

    }

}
