/*
 * Plain FrameLayout whose three standard view constructors pass straight to the parent. It adds no
 * measuring, layout or touch behavior of its own, and it does not implement LockableNested, so it
 * receives no lock notifications.
 */
package com.brarofen.eyepetizercard.widget.lockablescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LockableNestedCollaboratorsLayoutView extends FrameLayout {


    public LockableNestedCollaboratorsLayoutView(@NonNull Context context) {
        super(context);
    }

    public LockableNestedCollaboratorsLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedCollaboratorsLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
