package com.brarofen.eyepetizercard.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * A page a BasePresenter2 drives: a card fragment or a card activity. Both return null once the
 * page is detached, which BasePresenter2.matched() checks.
 */
public interface CardView {

  Context context();

  FragmentActivity activity();
}
