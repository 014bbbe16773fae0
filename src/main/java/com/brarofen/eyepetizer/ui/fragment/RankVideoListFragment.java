/*
 * A ranked video list whose logged page URL carries the strategy argument read in onCreate:
 * strategy "x" gives the RANK name plus "?strategy=x", and a missing argument ends in
 * "strategy=null".
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.log.EyepetizerLogger;

public class RankVideoListFragment extends CommonVideoListFragment {

    private String strategy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            strategy = args.getString("strategy");
        }
    }

    @Override
    public String getPageUrl() {
        return EyepetizerLogger.PageName.RANK + "?strategy=" + (strategy == null ? "null" : strategy);
    }
}
