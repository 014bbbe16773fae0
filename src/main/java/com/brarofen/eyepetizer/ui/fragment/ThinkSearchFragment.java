/*
 * Shows search suggestions in a RecyclerView through ThinkSearchAdapter. newInstance stores the
 * match text and suggestion list as arguments, and onViewCreated creates the adapter and loads
 * them. A click listener set before the adapter exists is held in pendingItemClickListener and
 * applied in onViewCreated.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.adapter.ThinkSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThinkSearchFragment extends BaseTrackingFragment {

    @BindView(R.id.think_search_view)
    RecyclerView rvThinkSearch;

    private ThinkSearchAdapter thinkSearchAdapter;
    private ThinkSearchAdapter.OnSuggestionClickListener pendingItemClickListener;

    public static ThinkSearchFragment newInstance(String matchText, ArrayList<String> suggestions) {
        ThinkSearchFragment fragment = new ThinkSearchFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("data_key", suggestions);
        args.putString("match_text", matchText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the suggestions to the adapter once it has been created.
     */
    public void updateData(String matchText, List<String> suggestions) {
        // Calls made before onViewCreated are dropped rather than queued, unlike the click
        // listener.
        if (thinkSearchAdapter != null) {
            thinkSearchAdapter.updateSuggestions(matchText, suggestions);
        }
    }

    public void setItemClickListener(ThinkSearchAdapter.OnSuggestionClickListener itemClickListener) {
        if (thinkSearchAdapter != null) {
            thinkSearchAdapter.setOnItemClickListener(itemClickListener);
        } else {
            pendingItemClickListener = itemClickListener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_search_pop_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvThinkSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before the updateData call below, so the suggestions from the
        // arguments reach it instead of being dropped.
        thinkSearchAdapter = new ThinkSearchAdapter(getActivity());
        // Applies a listener that setItemClickListener stored before the view existed.
        if (pendingItemClickListener != null) {
            thinkSearchAdapter.setOnItemClickListener(pendingItemClickListener);
        }
        rvThinkSearch.setAdapter(thinkSearchAdapter);
        Bundle args = getArguments();
        // A missing "data_key" entry yields null, which is passed on to the adapter unchanged.
        ArrayList<String> thinkSearchArgs = args.getStringArrayList("data_key");
        updateData(args.getString("match_text"), thinkSearchArgs);
    }
}
