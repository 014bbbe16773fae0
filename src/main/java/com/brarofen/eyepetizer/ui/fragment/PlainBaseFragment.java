/*
 * A VideoListFragment with nothing added or overridden; all behavior is inherited.
 */
package com.brarofen.eyepetizer.ui.fragment;

public class PlainBaseFragment extends VideoListFragment {

}
