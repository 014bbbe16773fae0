/*
 * Forwards a click on a definition row to the selection listener, together with the play info that
 * row was bound to; the view holder argument is accepted but not kept.
 */
package com.brarofen.eyepetizer.player.widget.adapter;

import android.view.View;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.widget.MediaController;

class PlayInfoClickListener implements View.OnClickListener {
    final MediaController.PlayInfoListener listener;
    final VideoModel.PlayInfo info;

    PlayInfoClickListener(final DefinitionAdapter.DefinitionViewHolder holder, MediaController.PlayInfoListener listener, VideoModel.PlayInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        this.listener.onSelected(this.info);
    }
}
