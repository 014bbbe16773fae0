/*
 * Binds one recommended-video card and acts as that card's video controller. initView sizes the
 * video container to a square the width of the screen and stores that size in videoSize, which
 * fixVideoView later uses to size and place the player from the card's crop area, so initView must
 * run before any binding. onBindBody fills in the text, the avatar, the silent preview URL and a
 * blurred strip behind a BlurView. The IVideoController methods let an outside caller start,
 * pause, release, load and mute the player. isAuto decides, from the card's play settings, the
 * stored preferences and the network, whether the mute button is shown.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlFrameLayout;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.R;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CropArea;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.AvatarView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.List;

/**
 * card recage_video_card
 */
public class RecageVideoHolder extends CardHolder implements IVideoController {
    public final String TAG = RecageVideoHolder.class.getSimpleName();
    /**
     * Identifier that the controlling caller sets and reads through key(String) and key().
     */
    String key;

    TextView v_time_stamp;
    TextView v_title;
    TextView v_desc;
    AvatarView v_author_avatar;
    VideoControlFrameLayout v_video_container;
    APlayer v_aplayer;
    ImageView v_cover;
    ImageView v_mute;
    BlurView blurView;
    /**
     * 精选标签
     */
    View v_jingxuan;
    View v_wifi;
    ViewGroup root;
    ImageView blurView_bg;

    /**
     * Side length in pixels of the square video container, set to the screen width in initView.
     */
    int videoSize;

    public RecageVideoHolder(@NonNull ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected int layout() {
        return R.layout.recage_video_card;
    }

    @Override
    protected void initView() {
        super.initView();
        v_mute = findView(R.id.v_mute);
        v_wifi = findView(R.id.v_wifi);
        v_video_container = findView(R.id.v_video_container);
        v_author_avatar = findView(R.id.v_author_avatar);
        v_aplayer = findView(R.id.v_aplayer);
        v_time_stamp = findView(R.id.v_time_stamp);
        v_title = findView(R.id.v_title);
        v_desc = findView(R.id.v_desc);
        v_cover = findView(R.id.v_cover);
        v_jingxuan = findView(R.id.v_jingxuan);
        blurView = findView(R.id.blurView);
        root = findView(R.id.root);
        blurView_bg = findView(R.id.blurView_bg);


        // Width and height are both set to the screen width, so the container is always square
        // whatever the layout file declares.
        videoSize = CommonUtils.getScreenWidth();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) v_video_container.getLayoutParams();
        lp.width = videoSize;
        lp.height = videoSize;
        v_video_container.setLayoutParams(lp);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any missing level of the card data throws here and is only printed, so a
                    // click on an incomplete card does nothing.
                    String url = RecageVideoHolder.this.data.cardData.body.metro.link;
                    linkClick(url, RecageVideoHolder.this.data.cardData.body.metro.trackingData);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        v_aplayer.setClipEnabled(true);
        v_aplayer.setPlaybackListener(new PlaybackListenerAdapter() {
            @Override
            public void onPlaying() {
                super.onPlaying();
                // The cover stays over the player until playback actually reports playing;
                // INVISIBLE keeps its layout space.
                v_cover.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onBind(Card card) {
        super.onBind(card);
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        // Hidden first, then shown only when recommendLevel is "featured"; the constant-first
        // equals also leaves it hidden when recommendLevel is null.
        v_jingxuan.setVisibility(View.GONE);

        final Metro.MetroData metroData = body.metro.metroData;
        if ("featured".equals(metroData.recommendLevel)) {
            v_jingxuan.setVisibility(View.VISIBLE);
        }
        Drawable zhibo = getContext().getResources().getDrawable(R.drawable.ic_shouluzhongzhibo,
                getContext().getTheme());
        if (zhibo != null) {
            zhibo.setBounds(0, 0, CommonUtils.dpToPx(8), CommonUtils.dpToPx(8));//必须设置图片大小，否则不显示
            v_time_stamp.setCompoundDrawables(zhibo, null, null, null);
        }

        // Any exception while reading the duration hides the timestamp instead of ending the bind.
        try {
            if (metroData.duration != null) {
                if (!TextUtils.isEmpty(metroData.duration.text)) {
                    v_time_stamp.setText(metroData.duration.text);
                    v_time_stamp.setVisibility(View.VISIBLE);
                } else {
                    gone(v_time_stamp);
                }
            } else {
                gone(v_time_stamp);
            }
        } catch (Exception e) {
            v_time_stamp.setVisibility(View.GONE);
        }

        Glide.with(getContext()).load(metroData.cover.url).into(v_cover);
        v_title.setText(metroData.title);

        //描述，用户名 标签描述
        StringBuilder des = new StringBuilder();
        if (metroData.author != null && !TextUtils.isEmpty(metroData.author.nick)) {
            des.append(metroData.author.nick);
        }
        List<Metro.Tag> tags = metroData.tags;
        if (tags != null && !tags.isEmpty()) {
            des.append("  ");
            for (int j = 0; j < metroData.tags.size(); j++) {
                des.append(metroData.tags.get(j).title);
            }
        }

        v_desc.setText(des.toString());
        if (metroData.author != null) {
            v_author_avatar.setAvatar(metroData.author.avatar.url, metroData.author.avatar.shape);

            if (!TextUtils.isEmpty(metroData.author.link)) {
                v_author_avatar.setOnClickListener(v -> {
                    linkClick(metroData.author.link, metroData.author.trackingData);
                });
            } else {
                // Clears a listener that a previous binding may have set, so an author with no
                // link is not clickable.
                v_author_avatar.setOnClickListener(null);
            }

        }

        v_aplayer.setUrl(metroData.previewUrl);
        // The preview always starts silent; sound only changes when updateMute sets the volume
        // from the card's mute state.
        v_aplayer.setVolume(0);
        v_mute.setOnClickListener(v -> {
            // The mute state is kept on the card data, so it stays with that card and is then
            // applied through updateMute.
            metroData.toggleMute();
            updateMute(metroData);
        });

        if (metroData.playCtrl != null && metroData.playCtrl.needWifiPreload) {
            visible(v_wifi);
        } else {
            gone(v_wifi);
        }

        fixVideoView(metroData.cropArea);

        // Builds a strip the screen width and 78dp tall, filled with a translucent black, as the
        // source for the blur.
        Bitmap blurredBitmap = Bitmap.createBitmap(CommonUtils.getScreenWidth(),CommonUtils.dpToPx(78),Bitmap.Config.ARGB_8888);
        blurredBitmap.eraseColor(Color.parseColor("#2d000000"));

        Context context = getContext();
        Bitmap mBitmap=blurredBitmap;
        // A mutable copy is needed as the destination for output.copyTo; the original bitmap stays
        // the blur input.
        blurredBitmap = mBitmap.copy(mBitmap.getConfig(), true);
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, mBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(20); //radius 取值 0~25 最大25
        script.setInput(input);
        script.forEach(output);
        // The result must be copied out before the allocations, script and context are destroyed
        // on the next lines.
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        blurView_bg.setBackground(new BitmapDrawable(getContext().getResources(), blurredBitmap));
        Drawable windowBackground = blurView_bg.getBackground();
        // The blurred strip set as the image's background is also given to BlurView as the
        // drawable it clears each frame with, and BlurView blurs the content of root with its own
        // RenderScript blur at radius 25.
        BlurViewFacade facade = blurView.setupWith(root);
        facade.setFrameClearDrawable(windowBackground);
        facade.setBlurAlgorithm(new RenderScriptBlur(getContext()));
        facade.setBlurRadius(25);
        facade.setBlurAutoUpdate(true);
        facade.setHasFixedTransformationMatrix(true);
    }

    //按裁切区域调整视频的尺寸和位置
    void fixVideoView(CropArea cropArea) {
        if (cropArea == null) {
            return;
        }
        ViewGroup.LayoutParams lp = v_aplayer.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lp;

        if (cropArea.x == 0 && cropArea.y == 0 && cropArea.width == 1f && cropArea.height == 1f) {
            layoutParams.gravity = Gravity.CENTER;

            int width = videoSize;
            int height = videoSize;
            if (cropArea.originWidth > cropArea.originHeight) {
                width = (int) (height / cropArea.originHeight * cropArea.originWidth);
            } else {
                height = (int) (width / cropArea.originWidth * cropArea.originHeight);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
        } else {

            int width = (int) (videoSize / cropArea.width);
            int height = (int) (width / (cropArea.originWidth / cropArea.originHeight));

            layoutParams.gravity = Gravity.START | Gravity.TOP;

            layoutParams.width = width;
            layoutParams.height = height;

            layoutParams.leftMargin = (int) (-(width * cropArea.x));
            layoutParams.topMargin = (int) (-(height * cropArea.y));
        }
        v_aplayer.setLayoutParams(layoutParams);

    }

    @Override
    public void start() {
        // Starts from the beginning of the video.
        start(0);
    }

    @Override
    public void start(int position) {
        v_aplayer.startAt(position);
    }

    @Override
    public void pause() {
        v_aplayer.pause();
    }

    @Override
    public void release() {
        v_aplayer.release();
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Nullable
    @Override
    public IVideoController proxyController() {
        return null;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public void key(String key) {
        this.key = key;
    }

    @Override
    public void load(String url) {
        // Only changes the source; playback still needs start.
        v_aplayer.setUrl(url);
    }

    @Override
    public void mute(boolean mute) {
        updateMute(mute);
    }

    @Override
    public boolean isPlaying() {
        // Always reports not playing, whatever the player's state.
        return false;
    }

    @Override
    public String videoId() {
        try {
            // Returns null when any level of the card data is missing.
            return data.cardData.body.metro.metroData.videoId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View videoView() {
        return v_aplayer;
    }

    @Override
    public boolean isAuto() {
        try {
            Metro.PlayerControl playerControl = data.cardData.body.metro.metroData.playCtrl;
            if (!playerControl.autoplay) {
                return false;
            }

            boolean downloadEnabled = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
            if (playerControl.needWifi && downloadEnabled && isWifi()) {
                return true;
            }

            boolean autoPlayEnabled = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
            if (playerControl.needCellular&&autoPlayEnabled && isCellular()) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    private void updateMute(boolean mute) {
        // The requested state is stored on the card data only when auto play applies; otherwise
        // the button is just hidden and the stored state is left as it was.
        if (isAuto()) {
            final Metro.MetroData metroData = data.cardData.body.metro.metroData;
            metroData.setMute(mute);
            updateMute(metroData);
        } else {
            gone(v_mute);
        }
    }

    private void updateMute(Metro.MetroData metroData) {
        // When auto play applies the button is shown, and muted sets volume 0 with the muted icon
        // while unmuted sets volume 1; otherwise the button is hidden and the volume is not
        // touched.
        if (isAuto()) {
            visible(v_mute);
            if (metroData.isMute()) {
                v_mute.setImageResource(R.drawable.bannerbuttonl_video_volume2);
                v_aplayer.setVolume(0);
            } else {
                v_mute.setImageResource(R.drawable.bannerbuttonl_video_volume1);
                v_aplayer.setVolume(1);

            }
        } else {
            gone(v_mute);
        }

    }


}
