package com.brarofen.eyepetizer.ui.view.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that act when an animation ends. Every callback, onAnimationEnd
 * included, does nothing until a subclass overrides it, so subclasses may call super.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
