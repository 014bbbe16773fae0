/*
 * Binds IntroductionDetailActivity's view fields to views found by id in a root view, and clears
 * them again on unbind. No listeners are installed, so unbind only nulls fields.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.widget.AvatarView;

public class IntroductionDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are bound. It is null after unbind, which makes a second unbind
     * throw.
     */
    private IntroductionDetailActivity target;

    /**
     * Each lookup is required and type-checked. A missing id or a view of another class makes
     * Utils throw, so the layout must contain all ten ids.
     */
    @UiThread
    public IntroductionDetailActivity_ViewBinding(IntroductionDetailActivity target, View source) {
        this.target = target;
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
        target.tv_introduction_content = Utils.findRequiredViewAsType(source, R.id.tv_introduction_content, "field 'tv_introduction_content'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", AvatarView.class);
        target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
        target.iv_super = Utils.findRequiredViewAsType(source, R.id.iv_super, "field 'iv_super'", ImageView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    /**
     * Clears the target reference first and then every bound field, so the activity no longer
     * holds the views. Subclasses that override this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        IntroductionDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_back = null;
        target.tv_name = null;
        target.tv_gender = null;
        target.tv_city = null;
        target.tv_constellation = null;
        target.tv_introduction_content = null;
        target.iv_avatar = null;
        target.iv_author = null;
        target.iv_super = null;
        target.recycler_view = null;
    }
}
