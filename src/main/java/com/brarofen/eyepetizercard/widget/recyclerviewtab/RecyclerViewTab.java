/*
 * A horizontal RecyclerView used as a tab strip, which picks its layout manager from the tab type
 * on the first bindAdapter call and sends smooth scrolls through that manager. The manager field
 * stays null until bindAdapter runs, so smoothScrollToPosition does nothing before the first bind.
 * CENTER and SLIDE both get the centering manager, and later binds swap only the adapter and keep
 * the first manager.
 */
package com.brarofen.eyepetizercard.widget.recyclerviewtab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizercard.widget.recyclerview.AverageLayoutManager;
import com.brarofen.eyepetizercard.widget.recyclerview.CenterLayoutManager;
import com.brarofen.eyepetizercard.widget.recyclerview.StartLayoutManager;

public class RecyclerViewTab<VH extends RecyclerView.ViewHolder> extends RecyclerView {

    public enum TAB_TYPE {
        START, CENTER, AVERAGE, SLIDE
    }

    /**
     * Set only inside bindAdapter and never replaced afterwards, so the first tab type passed
     * decides the layout for the life of the view.
     */
    private LinearLayoutManager layoutManager;
    private Adapter<VH> adapter;

    public RecyclerViewTab(@NonNull Context context) {
        super(context);
    }

    public void bindAdapter(Adapter<VH> adapter, TAB_TYPE tabType) {
        // Only the first call builds a manager. A later call with a different tab type keeps the
        // existing manager and replaces only the adapter.
        if (layoutManager == null) {
            if (TAB_TYPE.AVERAGE == tabType) {
                layoutManager = new AverageLayoutManager(getContext(), this);
            } else if (TAB_TYPE.START == tabType) {
                layoutManager = new StartLayoutManager(getContext(), this);
            } else {
                // Reached for CENTER, SLIDE and a null tab type alike, so all three lay out with
                // the centering manager.
                layoutManager = new CenterLayoutManager(getContext(), this);
            }
            // The three managers are all set to horizontal here, before being attached, so the
            // strip scrolls sideways whichever type was chosen.
            layoutManager.setOrientation(HORIZONTAL);
            setLayoutManager(layoutManager);
        }
        this.adapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Only the centering layout manager scrolls; others ignore the request
        if (layoutManager instanceof CenterLayoutManager) {
            // The manager receives a newly constructed State object, not the one this view keeps
            // for its own layout passes.
            layoutManager.smoothScrollToPosition(this, new RecyclerView.State(), position);
        }
    }

    public RecyclerViewTab(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewTab(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
