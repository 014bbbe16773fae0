/*
 * Keeps the viewers in a LinkedList behind a RecyclerView; each add or remove that changes the
 * list calls notifyDataSetChanged, so all rows rebind. Rows are ImageViews built in code, each
 * bound to a round avatar through TCUtils.
 */
package com.brarofen.eyepetizerlive.common.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizerlive.common.msg.TCSimpleUserInfo;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;

import java.util.LinkedList;

/**
 * The avatars of the viewers in a room, newest first, at most MAX_COUNT of them. The room's
 * anchor is not listed.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {

    /**
     * Adding the 51st viewer removes the last one, so the list stays at 50.
     */
    private static final int MAX_COUNT = 50;
    private static final int AVATAR_SIZE_DP = 30;
    private static final int AVATAR_MARGIN_DP = 4;

    private final Context context;
    private final String pusherId;
    private final LinkedList<TCSimpleUserInfo> users = new LinkedList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        this.context = context;
        this.pusherId = pusherId;
    }

    /**
     * False, and nothing added, for the anchor and for a viewer already listed. A full list drops
     * its oldest viewer.
     */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        // A viewer with a null userid passes this check and also the duplicate check below, since
        // equals(null) is false, so each such viewer is added.
        if (userInfo.userid != null && userInfo.userid.equals(pusherId)) {
            return false;
        }
        for (TCSimpleUserInfo user : users) {
            if (user.userid != null && user.userid.equals(userInfo.userid)) {
                return false;
            }
        }
        // The head is position 0; with 50 listed, the new viewer makes 51 and removeLast drops the
        // oldest back to 50.
        users.addFirst(userInfo);
        if (users.size() > MAX_COUNT) {
            users.removeLast();
        }
        notifyDataSetChanged();
        return true;
    }

    public void removeItem(String userId) {
        for (TCSimpleUserInfo user : users) {
            if (user.userid != null && user.userid.equals(userId)) {
                // Returning at once after remove stops the for-each from going on over a changed
                // LinkedList; only the first match goes, and an unknown userId changes nothing and
                // sends no notify.
                users.remove(user);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are dp times density, truncated: at density 3 a row is 90 px square with a 12 px
        // right margin.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (AVATAR_SIZE_DP * density);
        ImageView avatar = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = (int) (AVATAR_MARGIN_DP * density);
        avatar.setLayoutParams(params);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AvatarViewHolder(avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        TCUtils.showCirclePicWithUrlNoBorder(context, holder.avatar, users.get(position).avatar, R.drawable.default_head_pic);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarViewHolder(ImageView avatar) {
            super(avatar);
            this.avatar = avatar;
        }
    }
}
