package com.brarofen.eyepetizer.ui.fragment;

/**
 * A fragment that is a page of its own: it is logged and tracked as a page, under its pageUrl(),
 * whenever it becomes visible.
 */
public abstract class BasePageFragment extends BaseTrackingFragment {
}
