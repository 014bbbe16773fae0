/*
 * Keeps the poster fragment's play icon in step with playback: play on pause or end, pause while
 * playing; ending also rewinds to the start.
 */
package com.brarofen.eyepetizerar.share

import com.eyepetizer.aplayer.PlaybackListenerAdapter
import com.luck.picture.lib.R

class ArPlayerListener(private val fragment: ArSharePosterFragment) : PlaybackListenerAdapter() {
    override fun onEnded() {
        fragment.playView.setImageResource(R.drawable.full_btn_play)
        fragment.player.seekTo(0)
    }

    override fun onPause() {
        fragment.playView.setImageResource(R.drawable.full_btn_play)
    }

    override fun onPlaying() {
        fragment.playView.setImageResource(R.drawable.full_btn_pause)
    }
}
