/*
 * Pages through a list of videos, one cover fragment per page, and remembers which fragment is
 * currently shown. Each fragment receives a snapshot of the whole list plus its own position.
 * Later list changes therefore reach only fragments created afterwards.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.HomePageHeaderCoverFragment;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageHeaderPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Filled by setVideos. getVideos returns this live list, not a copy.
     */
    private List<VideoModel> videos = new ArrayList<>();

    private HomePageHeaderCoverFragment currentFragment;

    public HomePageHeaderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new HomePageHeaderCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_key_video_list", new ArrayList<>(videos));
        bundle.putInt("position", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    public HomePageHeaderCoverFragment getCurrentFragment() {
        return currentFragment;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    /**
     * Copies the given videos in, but does not call notifyDataSetChanged.
     */
    public void setVideos(List<VideoModel> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TextFormatUtils.formatIndexOfTotal(position, videos.size());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates HomePageHeaderCoverFragment pages.
        if (currentFragment != object) {
            currentFragment = (HomePageHeaderCoverFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
