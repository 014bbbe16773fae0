/*
 * Feeds a fragment pager with one VideoDetailCoverFragment per video, passing each VideoModel as a
 * serializable argument. setVideos replaces the adapter's own list. getItem, getCount and
 * getPageTitle all read that list.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailCoverFragment;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so getCount returns 0 until setVideos is called.
     */
    private List<VideoModel> videos = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        VideoModel video = videos.get(position);
        Fragment fragment = new VideoDetailCoverFragment();
        Bundle args = new Bundle();
        // The video travels in the fragment's arguments under the key "arg_key_video".
        args.putSerializable("arg_key_video", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Passes the zero-based position and the total count to TextFormatUtils to build the
        // title.
        return TextFormatUtils.formatIndexOfTotal(position, videos.size());
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setVideos(List<VideoModel> videoList, VideoListType type) {
        // Clear followed by addAll copies the element references into this adapter's list, so
        // later changes to the caller's list do not reach it.
        this.videos.clear();
        this.videos.addAll(videoList);
    }
}
