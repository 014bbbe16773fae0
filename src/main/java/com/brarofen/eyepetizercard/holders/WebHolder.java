/*
 * Loads a card's web content into an XControlWebView at full screen width, with a height that
 * follows the aspect ratio of the style size.
 */
package com.brarofen.eyepetizercard.holders;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.XControlWebView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Size;

public class WebHolder extends CardHolder {

    public final String TAG = WebHolder.class.getSimpleName();

    XControlWebView v_webview;

    public XControlWebView getWebview() {
        return v_webview;
    }

    public WebHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        super.initView();
        // initView must run before onBindBody, which uses this view.
        v_webview = (XControlWebView) findView(R.id.v_web_view);
    }

    @Override
    protected int layout() {
        return R.layout.item_web;
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);

        int screenWidth = CommonUtils.getScreenWidth();

        final ViewGroup.LayoutParams layoutParams = v_webview.getLayoutParams();
        
        Size size = body.metro.style.size;

        //防止除以0
        if(size.width == 0.0f) {
            size.width = 1.0f;
        }
        // Height is the screen width scaled by size.height / size.width; for example, 1080 px at
        // 16×9 gives 607 after truncation.
        layoutParams.height = (int) (screenWidth * size.height / size.width);
        v_webview.setLayoutParams(layoutParams);
        // The body must carry metro.style.size and metro.metroData, because onBindBody reads them
        // without null checks.
        v_webview.openUrl(body.metro.metroData.url);

    }

}
