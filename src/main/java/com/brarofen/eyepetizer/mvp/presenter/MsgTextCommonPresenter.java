/*
 * Binds message text the way CommonPresenter does, then makes the links inside it interactive when
 * the target is an HttpTextView. Both bindText overloads call the superclass first and then
 * matchUrl, so link handling sits on top of the text the base class has already set. The type
 * given to the constructor picks the link colour: "left" gives blue, "right" gives white, and any
 * other value keeps the view's own colour. Tapping a link opens it through DeepLinkHandler. A long
 * press opens a bottom dialog with one copy entry.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import common.text.helper.util.StringUtil;

import com.brarofen.base.utils.ClipboardUtil;
import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.HttpTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListAdapter;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;

import java.util.ArrayList;

public class MsgTextCommonPresenter extends CommonPresenter {

    /**
     * Set once by the constructor and only compared with "left" and "right" in matchUrl, so null
     * or any other value just skips the colour change.
     */
    String type;
    public MsgTextCommonPresenter(String type){
        this.type = type;
    }

    /**
     * Plain TextViews pass through untouched. For an HttpTextView the listener and link colour are
     * set before setUrlText, so the text is laid out with both already in place.
     */
    private void matchUrl(TextView textView, CharSequence text) {
        if (textView instanceof HttpTextView) {
            HttpTextView httpTextView = (HttpTextView) textView;
            ((HttpTextView) textView).setListener(new HttpTextView.OnUrlListener() {

                @Override
                public void onUrlClick(String url) {
                    // Links open only when the presenter's context is an Activity; in any other
                    // context the tap is ignored.
                    if (context() instanceof Activity) {
                        if (!TextUtils.isEmpty(url)) {
                            // Turns each escaped slash into a plain one, e.g. "a\/b" becomes
                            // "a/b". The empty check keeps null from reaching replaceAll.
                            url = url.replaceAll("\\\\/", "/");
                        }
                        DeepLinkHandler.openLinkFromApp(url);
                    }
                }

                @Override
                public void onLongPress(CharSequence content) {
                    // The dialog holds the single label "复制" (copy). The click handler below
                    // matches on that same text, so the two literals must change together.
                    ArrayList<String> actions = StringUtil.listOf("复制");
                    BottomListDialog bottomListDialog = new BottomListDialog(context());
                    bottomListDialog.setItems(actions, new BottomListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String text, int position) {
                            if ("复制".equals(text)) {
                                // String.valueOf turns null content into the text "null" instead
                                // of throwing.
                                ClipboardUtil.copyText(String.valueOf(content));
                                bottomListDialog.hide();
                                CommonUtils.showToast("已复制到剪切板上");
                            }

                        }
                    });
                    bottomListDialog.setConfirmListener(null);
                    bottomListDialog.show();
                }
            });

            // Only these two values recolour links; for any other type the HttpTextView keeps its
            // current link colour.
            if ("left".equals(type)) {
                httpTextView.setUrlColor(Color.parseColor("#4A90DF"));
            } else if ("right".equals(type)) {
                httpTextView.setUrlColor(Color.parseColor("#FFFFFF"));
            }

            httpTextView.setUrlText(text);
        }
    }

    @Override
    protected void bindText(TextView textView, CharSequence text) {
        super.bindText(textView, text);
        matchUrl(textView, text);
    }

    @Override
    protected void bindText(CustomFontTextView textView, CharSequence text, String color) {
        super.bindText(textView, text, color);
        matchUrl(textView, text);
    }
}
