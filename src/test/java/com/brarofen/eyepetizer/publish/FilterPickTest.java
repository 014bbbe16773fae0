/*
 * Builds a filter adapter with two added effects and a selected position of 2, binds it to a
 * horizontal RecyclerView in a bare activity, and clicks the one row that gets laid out; the click
 * travels from the adapter through the fragment to a lambda that records the index.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.editor.adapter.FilterAdapter;
import com.brarofen.eyepetizer.editor.model.EffectInfo;
import com.brarofen.eyepetizer.editor.ui.FilterRecyclerViewFramgent;

/** The filter list switches to a tapped row while the default one is still off screen. */
@RunWith(RobolectricTestRunner.class)
public class FilterPickTest {

    @Test
    public void aTapPicksTheRowWhileTheDefaultIsUnbound() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FilterAdapter adapter = new FilterAdapter(activity);
        adapter.addItem(new EffectInfo());
        adapter.addItem(new EffectInfo());
        // Position 2 is never bound here: the child count below shows only one row laid out.
        adapter.setSelectedPosition(2);
        // A one-element array lets the lambda write the result; -1 stays if no callback comes.
        int[] picked = {-1};
        FilterRecyclerViewFramgent fragment = new FilterRecyclerViewFramgent();
        fragment.setListener(filter -> picked[0] = filter.getIndex());
        adapter.setOnItemSelectedListener(fragment);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout, so child views exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(0, picked[0]);
    }
}
