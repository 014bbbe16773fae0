/*
 * Handles the player's share button. Each click is logged with the current video and marks in
 * preferences that sharing was used from the player. In fullscreen it then asks the player
 * controller to show its share info panel. Otherwise it opens the share activity for the current
 * video, passing that video's helper object as an extra.
 */
package com.brarofen.eyepetizer.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.ui.activity.VideoShareActivity;
import com.brarofen.eyepetizer.util.AppPrefs;

class ShareClickListener implements View.OnClickListener {
    final MediaController controller;

    ShareClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.PLAYER_ICON,
                SensorsLogConst.ClickAction.SHARE, null,null, this.controller.playerController.getVideo());
        // The flag is only written on the first share; later clicks find it already true and skip
        // the write.
        if (!AppPrefs.getBoolean("share_in_video_player", false)) {
            AppPrefs.putBoolean("share_in_video_player", true);
        }

        if (controller.playerController.isFullscreen()) {
            controller.playerController.showInfo(PlayerInfoType.SHARE);
        } else {
            // With no current video there is nothing to pass to the share screen, so an inline
            // click only logs and sets the flag.
            if (controller.playerController.getVideo() != null) {
                // The context is cast to Activity below so the share screen can be started for a
                // result with request code 5; a context that is not an Activity throws
                // ClassCastException there.
                Context context = controller.getContext();
                VideoModel video = controller.playerController.getVideo();
                Intent intent = new Intent(context, VideoShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("argu_data_list_helper", video.getHelper());
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ((Activity) context).startActivityForResult(intent, 5);
            }
        }
    }
}
