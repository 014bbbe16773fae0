package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.widget.TextView;

import common.StringUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.DeleteReplyRequest;
import com.brarofen.eyepetizer.ui.click.MultiClickListener;
import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;

public class ReplyDeletePresenter extends CommonPresenter {

    private void postDeleteRequest(TextView textView) {
        textView.setOnClickListener(new MultiClickListener() {
            @Override
            public void performAction() {
                new DeleteReplyRequest(model().getModelId()).execute(new Response.Listener<ErrorBean>() {
                    @Override
                    public void onResponse(ErrorBean response) {
                        CommonUtils.showToast("success");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.showToast(StringUtil.newBuilder("error ").append(error.getMessage()).toString());
                    }
                });
            }
        });
    }

    @Override
    protected void bindText(TextView tv, CharSequence text) {
        super.bindText(tv, text);
        postDeleteRequest(tv);
    }

    @Override
    protected void bindText(CustomFontTextView cftv, CharSequence customFontText, String defaultText) {
        super.bindText(cftv, customFontText, defaultText);
        postDeleteRequest(cftv);
    }
}
