/*
 * Shows playback speeds from a string-array resource and applies a tapped speed to the player
 * controller. The two static setup methods differ only in which row layout is inflated and whether
 * an " X" suffix is shown. Both first record the controller's current speed, so the row with the
 * same value is drawn in the highlight colour. A tap passes the row position through the view
 * holder to a listener, which parses that array entry as a float, sets it on the controller and
 * runs the caller's callback.
 */
package com.brarofen.eyepetizer.player.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.brarofen.eyepetizer.player.VideoPlayerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PlaySpeedAdapter extends RecyclerView.Adapter {
    /**
     * Keyed by label; getItemCount returns its size, so each distinct label counts once.
     */
    private final Map<String, Boolean> selectionMap = new HashMap<>();
    /**
     * Labels kept in array order; rows are bound from this list by position.
     */
    private final List<String> speedLabels = new ArrayList<>();
    private float selectedSpeed;
    private String highlightColor = "#A5A6F6";
    private Consumer<Integer> listener;
    private boolean useAltLayout = false;

    public PlaySpeedAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return selectionMap.size();
    }

    @NonNull
    public SpeedViewHolder createHolder(@NonNull ViewGroup ap1) {
        View viewItem =
                LayoutInflater.from(ap1.getContext()).inflate(useAltLayout ? 2131624234 : 2131624232, ap1, false);
        return new SpeedViewHolder(viewItem);
    }

    /**
     * Both collections are cleared and rebuilt, so a second call replaces the earlier speeds
     * rather than adding to them. The method returns this for chaining.
     */
    public PlaySpeedAdapter setSpeeds(String[] ss) {
        selectionMap.clear();
        speedLabels.clear();
        Map<String, Boolean> selections = new HashMap<>();
        for (String s : ss) {
            selections.put(s, s.equals(selectedSpeed));
        }
        selectionMap.putAll(selections);
        speedLabels.addAll(Arrays.asList(ss));
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder relativeLayout, int n) {
        SpeedViewHolder holder = (SpeedViewHolder) relativeLayout;
        String label = speedLabels.get(n);
        // The click handler captures the position n from bind time and hands it to the holder.
        holder.rootView.setOnClickListener(view -> holder.onItemClick(n, view));
        // In the marked layout a label such as "1.5" is shown as "1.5 X"; otherwise the label is
        // shown as it is.
        holder.speedText.setText(new StringBuilder(label).append(useAltLayout ? " X" : "").toString());
        // Each label must parse as a float, or NumberFormatException is thrown here. Matching uses
        // exact float equality, so label "1.5" matches a controller speed of 1.5f.
        if (selectedSpeed == Float.parseFloat(label)) {
            holder.speedText.setTextColor(Color.parseColor(this.highlightColor));

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup ap1, int n) {
        return this.createHolder(ap1);
    }

    @Override
    public long getItemId(int n) {
        // Item ids are simply the row positions.
        return n;
    }

    public static void setupSpeedMenu(Context context,
                                      VideoPlayerController controller,
                                      RecyclerView menuRecycler,
                                      Runnable listener) {

        // The same array is indexed by row position in the listener, so row order and array order
        // must stay aligned.
        String[] speeds = context.getResources().getStringArray(2130903061);
        PlaySpeedAdapter adapter = new PlaySpeedAdapter(context);
        adapter.selectedSpeed=(controller.getSpeed());
        adapter.setSpeeds(speeds);
        adapter.listener=(integer -> {
            controller.setSpeed(Float.parseFloat(speeds[integer.intValue()]));
            // The caller's callback is run without a null check, so callers of this method must
            // pass one.
            listener.run();
        });
        adapter.useAltLayout=(false);
        menuRecycler.setLayoutManager(new LinearLayoutManager(context));
        menuRecycler.setAdapter(adapter);
    }

    public static void setupMarkedSpeedMenu(Context context,
                                            VideoPlayerController controller,
                                            RecyclerView menuRecycler,
                                            Runnable listener) {

        String[] speeds = context.getResources().getStringArray(2130903061);
        PlaySpeedAdapter adapter = new PlaySpeedAdapter(context);
        adapter.selectedSpeed = controller.getSpeed();
        adapter.setSpeeds(speeds);
        adapter.listener=(integer -> {
            // Same flow as setupSpeedMenu: the tapped position indexes the speed array, and that
            // entry is parsed and applied before the callback runs.
            controller.setSpeed(Float.parseFloat(speeds[integer.intValue()]));
            listener.run();
        });
        adapter.useAltLayout=(true);
        menuRecycler.setLayoutManager(new LinearLayoutManager(context));
        menuRecycler.setAdapter(adapter);
    }

    public class SpeedViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView speedText;

        public SpeedViewHolder(@NonNull View viewItem) {
            super(viewItem);
            rootView = viewItem;
            speedText = (TextView) viewItem.findViewById(R.id.text);
        }

        public void onItemClick(int nPos, View view) {
            // Passes the row position to the adapter's listener, which only the static setup
            // methods assign.
            listener.accept(nPos);
        }
    }
}
