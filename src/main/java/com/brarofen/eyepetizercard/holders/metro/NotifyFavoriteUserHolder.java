/*
 * Binds a user row with a follow toggle. The data is either a NotifyFavoriteUser directly, shown
 * with a divider and no time, or a NotifyFans notification wrapping one, shown with a time and no
 * divider. Both paths set the title, avatar and a click that opens the user's link, then call
 * bindFollow and updateFollow. Tapping the follow image sends follow or unfollow depending on the
 * bean's followed flag, and success updates that flag. The boundUser field lets a late response
 * touch the views only if the holder still shows the same bean.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyFans;
import com.brarofen.eyepetizercard.model.NotifyFavoriteUser;
import com.brarofen.eyepetizercard.widget.AvatarView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifyFavoriteUserHolder extends BaseCardHolder<Notify> {

    protected ImageView v_image;
    protected AvatarView v_avatar;
    protected TextView v_title;
    protected TextView v_time;
    protected ViewGroup v_time_container;

    protected View v_line;
    /**
     * Compared by reference in the request callbacks. A response that arrives after the holder was
     * rebound to another user then leaves that user's listener and icon alone.
     */
    private NotifyFavoriteUser boundUser;
    public final String TAG = NotifyFavoriteUserHolder.class.getSimpleName();

    public NotifyFavoriteUserHolder(@NonNull ViewGroup v_content) {
        super(CommonUtils.inflateView(v_content, 2131624326, v_content));

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        v_time_container = findView(R.id.v_time_container);
        v_image = findView(R.id.v_image);
        v_avatar = findView(R.id.v_avatar);
        v_title = findView(R.id.v_title);
        v_time = findView(R.id.v_time);
        v_line = findView(R.id.v_line);
    }

    @Override
    protected void onBind(Notify data) {
        super.onBind(data);
        if (data instanceof NotifyFavoriteUser) {
            CommonUtils.showView(v_line);
            CommonUtils.hideView(v_time_container);
            NotifyFavoriteUser body = (NotifyFavoriteUser) data;
            try {
                showTracking(body.trackingData);
            } catch (Exception e) {
                e.getMessage();
            }
            v_title.setText(body.nick);
            // The avatar field is untyped: an ImgInfo supplies both url and shape, and anything
            // else is passed through as-is with an empty shape.
            Object avatar = body.avatar;
            if (avatar instanceof Metro.ImgInfo) {
                v_avatar.setAvatar(((Metro.ImgInfo) avatar).url, ((Metro.ImgInfo) avatar).shape);
            } else {
                v_avatar.setAvatar(avatar, "");
            }
            itemView.setOnClickListener((view) -> {
                DeepLinkHandler.openLinkFromApp(body.link);
            });
            bindFollow(body);
            updateFollow(body);
        } else if (data instanceof NotifyFans) {
            CommonUtils.hideView(v_line);
            CommonUtils.showView(v_time_container);
            NotifyFans fans = (NotifyFans) data;
            NotifyFavoriteUser body = fans.body;
            // The fans branch takes the title from the notification rather than the nick, and
            // makes no tracking call.
            v_title.setText(fans.title);
            v_time.setText(fans.time);
            Object avatar = body.avatar;
            if (avatar instanceof Metro.ImgInfo) {
                v_avatar.setAvatar(((Metro.ImgInfo) avatar).url, ((Metro.ImgInfo) avatar).shape);
            } else {
                v_avatar.setAvatar(avatar, "");
            }
            itemView.setOnClickListener((view) -> {
                DeepLinkHandler.openLinkFromApp(body.link);
            });
            bindFollow(body);
            updateFollow(body);
        }
    }

    /**
     * Picks one of two images from the followed flag. Glide loads into the same view each time,
     * replacing the previous one.
     */
    void updateFollow(NotifyFavoriteUser body) {
        if (body.followed) {
            Glide.with(itemView).load(2131755040).into(v_image);
        } else {
            Glide.with(itemView).load(2131755045).into(v_image);
        }
    }

    /**
     * Reattaching the listener re-enables the toggle. This runs on bind and again when a
     * request finishes while the row still shows that user.
     */
    void bindFollow(NotifyFavoriteUser body) {
        boundUser = body;
        v_image.setOnClickListener(v -> requestFollow(body));
    }

    /**
     * Already-followed users get doUnfollow and others get doFollow, both with uid and type. Work
     * runs on IO and callbacks on the main thread, so the view updates there are on the UI thread.
     */
    void requestFollow(NotifyFavoriteUser body) {
        // detach the click listener until the request finishes to avoid duplicate requests
        v_image.setOnClickListener(null);
        if (body.followed) {
            ApiManager.getCardApi().doUnfollow(body.uid, body.type).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new FastSubscriber<String>() {
                @Override
                public void onError(int code, String message) {
                    // On error the flag and icon are unchanged. The listener is only restored if
                    // this row still shows the same user, so the tap can be retried.
                    super.onError(code, message);
                    if (boundUser == body) {
                        bindFollow(body);
                    }
                }

                @Override
                public void onSuccess(NetResult<String> result) {
                    super.onSuccess(result);
                    // The bean is updated even if the row was recycled, so the next bind of this
                    // user shows the new state.
                    body.followed = false;
                    if (boundUser == body) {
                        bindFollow(body);
                        updateFollow(body);
                    }
                }
            });
        } else {
            ApiManager.getCardApi()
            .doFollow(body.uid, body.type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new FastSubscriber<String>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (boundUser == body) {
                        bindFollow(body);
                    }
                }

                @Override
                public void onSuccess(NetResult<String> result) {
                    super.onSuccess(result);
                    // The flag is flipped only on success, so the next tap picks the opposite
                    // call.
                    body.followed = true;
                    if (boundUser == body) {
                        bindFollow(body);
                        updateFollow(body);
                    }
                }
            });
        }
    }
}
