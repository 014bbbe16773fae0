/*
 * Centered, full-width dialog that renders a Modal: an optional background image loaded with Glide
 * and an optional web view sized from the modal body's ratios. The constructor sets up the window
 * and finds the views. setModal and the two listener setters must be called before show, because
 * show reads the modal and attaches the click handlers. show also subscribes the dialog to the
 * default EventBus and dismiss unsubscribes it, so a code 11 event carrying the id from the body
 * URL closes the dialog.
 */
package com.brarofen.eyepetizercard.widget.instationdialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.XControlWebView;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Modal;
import com.brarofen.eyepetizercard.widget.epass.bean.EPassBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InStationDialog extends AppCompatDialog {

    private Modal modal;
    private Context context;
    private View.OnClickListener contentClickListener;
    private View.OnClickListener closeListener;

    public InStationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogTheme);
        }
        setContentView(R.layout.dialog_in_station_dialog);

        backgroundImage = findViewById(R.id.background_image);
        mask = findViewById(R.id.mask);
        closeButton = findViewById(R.id.close_button);
        webView = findViewById(R.id.web_view);
        cardView = findViewById(R.id.card_view);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER); //可设置dialog的位置
            WindowManager m = dialogWindow.getWindowManager();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            p.width = WindowManager.LayoutParams.MATCH_PARENT; //  宽度填满屏
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(p);
            // Replaced by modal.data.enableCancel when show runs.
            setCancelable(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public InStationDialog setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    public InStationDialog setContentClickListener(View.OnClickListener listener) {
        this.contentClickListener = listener;
        return this;
    }

    public InStationDialog setModal(Modal modal) {
        this.modal = modal;
        return this;
    }

    private ImageView backgroundImage;
    private View mask;
    private ImageView closeButton;
    private XControlWebView webView;
    private CardView cardView;

    /**
     * Value of the id query parameter of the body URL, set in show; it stays null when there is no
     * body or the URL has no id.
     */
    private String itemId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 11 events are handled, and an id that is null, empty or different from itemId
        // is ignored.
        if (event.getCode() == 11) {
            String id = (String) event.getObject();
            if (!TextUtils.isEmpty(id) && id.equals(itemId)) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Without a modal and its data the dialog is never shown and never subscribes to events.
        if (modal == null || modal.data == null) {
            return;
        }

        setCancelable(modal.data.enableCancel);

        if (modal.data.bgImage != null && modal.data.bgImage.imgInfo != null && !TextUtils.isEmpty(modal.data.bgImage.url)) {
            backgroundImage.setVisibility(View.VISIBLE);
            double ratio = modal.data.bgImage.imgInfo.scale;
            ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();

            lp.width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30.0F);
            // Height follows the image scale taken as width over height: if the screen width is
            // 1080 and dpToPx(30) returns 90, the width is 990, and a scale of 1.5 gives a height
            // of 660.
            lp.height = (int) (lp.width / ratio);
            backgroundImage.setLayoutParams(lp);

            Glide.with(context).load(modal.data.bgImage.url).into(backgroundImage);

        }

        EPassBean.DataBean.BodyBean body = modal.data.body;
        if (body != null) {
            double widthRatio = body.widthRatio;
            float ratio = body.scale;

            int width = (int) (CommonUtils.getScreenWidth() * widthRatio);
            // Both sizes are fractions of the screen width: with width 1080, widthRatio 0.8 and
            // scale 1.2, the web view is 864 by 720.
            int height = (int) (CommonUtils.getScreenWidth() * widthRatio / ratio);
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            webView.setLayoutParams(lp);
            try {
                // A parse failure is only logged and leaves itemId as it was; the page still loads
                // below.
                itemId = Uri.parse(body.url).getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.loadContent(body.url);
            webView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            cardView.setRadius(CommonUtils.dpToPx(body.cornerRadius));
        }
        // Posted, so the close button's visibility is applied on a later main-thread pass rather
        // than during show.
        findViewById(R.id.center_vertical).post(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(modal.data.enableCancel? View.VISIBLE: View.GONE);
            }
        });

        backgroundImage.setOnClickListener((v) -> {
            if (contentClickListener != null) {
                contentClickListener.onClick(v);
            }
        });
        // The mask and the close button both go through closeListener and do nothing when the
        // modal disallows cancelling.
        mask.setOnClickListener((v) -> {
            if (closeListener != null && modal.data.enableCancel) {
                closeListener.onClick(v);
            }
        });

        closeButton.setOnClickListener((v) -> {
            if (closeListener != null && modal.data.enableCancel) {
                closeListener.onClick(v);
            }
        });
        // Subscription happens after the window is shown. The isRegistered check stops a second
        // show from registering twice, which EventBus rejects with an exception.
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
