package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import common.StringUtil;

import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class ReplyDescriptionNewPresenter extends CommonPresenter {

    private void bindInter(TextView textView) {
        SpannableStringBuilder merge;
        if (model() instanceof ReplyModel) {
            String createTime = ((ReplyModel) model()).getCreateTime();
            if (!TextUtils.isEmpty(((ReplyModel) model()).getLocation())) {
                createTime = StringUtil.concatBuilder(createTime, "  ")
                        .append(((ReplyModel) model()).getLocation())
                        .toString();
            }
            merge = mergeMessageTime(getAtUserName((ReplyModel) model()), ((ReplyModel) model()).getMessage(), createTime);
            textView.setText(merge);
        }

    }

    private String getAtUserName(ReplyModel model) {
        String atUser = "";
        if (model.getParentReplyUser() != null) {
            return model.getParentReplyUser().getNickname();
        }
        return atUser;
    }

    private SpannableStringBuilder mergeMessageTime(String atWho, String message, String createTime) {
        message = StringUtil.concat(message, "  ");
        String tag = "";
        if (atWho != null && atWho.length() > 0) {
            if (atWho.length() > 30) {
                atWho = StringUtil.truncate(atWho, 0, 27, new StringBuilder(), "...");
            }
            tag = StringUtil.concat("回复 ", atWho, " ");
        }
        int len = tag.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(StringUtil.concat(tag, message, createTime));
        if (tag.length() > 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            builder.setSpan(colorSpan, 3, len - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder.setSpan(colorSpan, len + message.length(), len + createTime.length() + message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(8, true);
        builder.setSpan(sizeSpan, len + message.length(), len + createTime.length() + message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void bindText(TextView tv, CharSequence text) {
        super.bindText(tv, text);
        bindInter(tv);
    }

    @Override
    protected void bindText(CustomFontTextView cftv, CharSequence customFontText, String defaultText) {
        super.bindText(cftv, customFontText, defaultText);
        bindInter(cftv);
    }
}
