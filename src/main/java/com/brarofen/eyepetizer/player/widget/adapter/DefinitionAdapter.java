/*
 * Lists a video's playback definitions in a RecyclerView and highlights the row whose type matches
 * the model's suitable play info. Each tapped row reaches the adapter's listener through
 * PlayInfoClickListener, and one of two static binders decides what that listener does.
 * bindDefinitionList saves the choice as the user's preferred definition and restores local
 * playback. bindCastDefinitions saves the choice, rewrites the cast info with the new URL and
 * start position, disconnects the current cast device and dispatches casting again.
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

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.widget.MediaController;

import java.util.List;

public class DefinitionAdapter extends RecyclerView.Adapter<DefinitionAdapter.DefinitionViewHolder> {
    /**
     * The list passed in is kept by reference, so rows read it directly by position.
     */
    private List<VideoModel.PlayInfo> playInfos;
    private VideoModel videoModel;
    /**
     * Assigned by the static binders before the adapter is attached, so rows bound through them
     * always get a listener.
     */
    private MediaController.PlayInfoListener definitionListener;

    DefinitionAdapter(List<VideoModel.PlayInfo> playInfos, VideoModel videoModel) {
        this.playInfos = playInfos;
        this.videoModel = videoModel;
    }


    public static void bindCastDefinitions(Context context, VideoPlayerController controller, RecyclerView definitionsRecycler) {
        VideoModel videoModel = controller.getVideo();
        definitionsRecycler.setLayoutManager(new LinearLayoutManager(context));
        DefinitionAdapter adapter = new DefinitionAdapter(videoModel.getPlayInfo(), videoModel);
        adapter.definitionListener=(info -> {
            VideoModel.setUserPreferDefinition(info.getType());
            // Re-binding every row makes onBindViewHolder read getSuitablePlayInfo again, so the
            // highlight can follow the newly saved preference.
            adapter.notifyDataSetChanged();
            LelinkPlayerInfo playerInfo = controller.getCastInfo();
            playerInfo.setUrl(videoModel.getSuitablePlayInfo().getUrl());
            // The last position goes through integer division by 1000, so 83500 becomes a start
            // position of 83 and the remainder is dropped.
            playerInfo.setStartPosition(controller.getLastPosition()/1000);
            // The current cast connection is dropped before the updated player info is dispatched
            // with code 1.
            LelinkSourceSDK.getInstance().disconnect(controller.getCastInfo().getLelinkServiceInfo());
            controller.getDispatcher().notifyCast(1, playerInfo);
        });
        definitionsRecycler.setAdapter(adapter);
    }
    public static void bindDefinitionList(Context context, VideoPlayerController controller, RecyclerView definitionsRecycler, Runnable listener) {
        VideoModel videoModel = controller.getVideo();
        definitionsRecycler.setLayoutManager(new LinearLayoutManager(context));
        DefinitionAdapter adapter = new DefinitionAdapter(videoModel.getPlayInfo(), videoModel);
        adapter.definitionListener=(info -> {
            // The click is logged with the chosen definition's enum name before the preference
            // changes.
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.LIST, SensorsLogConst.ClickAction.DEFINITION, info.getType().name(),null);
            VideoModel.setUserPreferDefinition(info.getType());
            // Playback is restored only after the preference is saved, so the restart sees the new
            // choice. The caller's callback runs last and may be null.
            controller.restorePlayback();
            if (listener != null) {
                listener.run();
            }
        });
        definitionsRecycler.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return playInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DefinitionViewHolder definitionViewHolder, int index) {
        VideoModel.PlayInfo info = playInfos.get(index);

        MediaController.PlayInfoListener infoListener = this.definitionListener;
        VideoModel.PlayInfo suitable = videoModel.getSuitablePlayInfo();

        // Rows are matched by definition type, not by object identity. The matching row gets the
        // highlight colour and every other row is reset to white.
        if (info.getType() == suitable.getType()) {
            definitionViewHolder.nameText.setTextColor(Color.parseColor("#A5A6F6"));
        } else {
            definitionViewHolder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
        }

        definitionViewHolder.nameText.setText(info.getName());
        // The click listener captures this row's play info and the adapter's listener as they are
        // at bind time.
        definitionViewHolder.itemView.setOnClickListener(new com.brarofen.eyepetizer.player.widget.adapter.PlayInfoClickListener(definitionViewHolder, infoListener, info
        ));
    }

    @NonNull
    @Override
    public DefinitionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int s) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // holder views itself.
        View defItemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131624304, viewGroup, false);
        return new DefinitionViewHolder(defItemView);
    }

    public class DefinitionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public DefinitionViewHolder(@NonNull View definitionItem) {
            super(definitionItem);
            nameText = definitionItem.findViewById(R.id.text_definition);
        }
    }
}
