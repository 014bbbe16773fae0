package com.brarofen.eyepetizercard.discover;

import com.brarofen.eyepetizercard.basecustem.BehaviorFragment;

/**
 * The discover tab of the main page. Its navigation comes from the nav api under the
 * "discovery" label; each tab of it is a CategoryFragment. MainFragment hides the bottom bar
 * through setNavTabVisibleListener while the top cards are scrolled away.
 */
public class DiscoverFragment extends BehaviorFragment {

    @Override
    public String getTabLabel() {
        return "discovery";
    }

    @Override
    public String pageUrl() {
        return "discovery";
    }
}
