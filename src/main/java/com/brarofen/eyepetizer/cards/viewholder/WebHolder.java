/*
 * Sets a web view's height from the bound metro's size ratio and the screen width less the card's
 * horizontal padding. initView finds the web view, so it must run before bindBody.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.model.Style;
import com.brarofen.eyepetizer.util.CardUiUtils;

public class WebHolder extends CardHolder {

    public final String TAG = WebHolder.class.getSimpleName();

    WebView v_webview;

    public WebHolder(@NonNull ViewGroup container) {
        super(container, R.layout.row_web);
    }

    /**
     * The height keeps the metro's size ratio at the available width, which is the screen width
     * minus the horizontal padding. A width of 1000 with size 16 by 9 gives 562.
     */
    @Override protected void bindBody(@Nullable Card.CardBody body) {
        super.bindBody(body);
        int width = CardUiUtils.getScreenWidth();
        if (mStyle != null && mStyle.padding != null) {
            // Padding values are subtracted as they are, without unit conversion.
            width = (int) (CardUiUtils.getScreenWidth() - mStyle.padding.left - mStyle.padding.right);
        }
        ViewGroup.LayoutParams lp = v_webview.getLayoutParams();
        // The body, its metro, the style and its size are dereferenced without checks, so each
        // must be non-null.
        Metro metro = body.metro;
        Style.Size size = metro.style.size;

        // A zero width becomes 1 to avoid dividing by zero; this writes into the metro's own size
        // object.
        if (size.width == 0) {
            size.width = 1;
        }
        lp.height = (int) (width * size.height / size.width);
        v_webview.setLayoutParams(lp);
    }

    @Override protected void initView() {
        super.initView();
        v_webview = (WebView) findView(R.id.v_webview);
    }
}
