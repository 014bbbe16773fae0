/*
 * Renders rows for a second chat list with the item_horizontal_msg layout, building on
 * TCChatMsgListAdapter. Each row is the sender name, two spaces and the content. Types 0 and 6
 * show a gray name, and other types a bold-italic name with the theme color. Link ranges from the
 * entity's style configs become clickable spans that open through DeepLinkHandler. The text is
 * then prefixed by a fixed two-character label in its own color.
 */
package com.brarofen.eyepetizerlive.common.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoomImpl;

import java.util.List;

public class TCTopChatMsgListAdapter extends TCChatMsgListAdapter{

    public TCTopChatMsgListAdapter(Context context, ListView listview,
                                 List<TCChatEntity> list) {
        super(context, listview, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_horizontal_msg, null);
            viewHolder.sendContext = (TextView) convertView
                    .findViewById(R.id.tv_send_text);
            viewHolder.topTips = (TextView) convertView
                    .findViewById(R.id.tv_message_in);
            viewHolder.llRoot= (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(R.id.tag_qcloud, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag(R.id.tag_qcloud);
        }

        TCChatEntity entity = mList.get(position);
        String content = entity.getContent();
        // Without a LinkMovementMethod, the ClickableSpans added below would not receive taps.
        viewHolder.sendContext.setMovementMethod(new LinkMovementMethod());
        SpannableString sb1 =
                new SpannableString(entity.getSenderName() + "  " + content);
        if (entity.getType() == 0) {
            // Unlike the other branches, this span covers only the name, not the separator space
            // after it.
            sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), 0, entity.getSenderName().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(
                    R.color.bg_chat_content));
        } else if (entity.getType() == 6) {

            sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), 0, entity.getSenderName().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(
                    R.color.bg_chat_content));
        } else {
            sb1.setSpan(new StyleSpan(
                            android.graphics.Typeface.BOLD_ITALIC), 0,
                    entity.getSenderName().length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(
                    R.color.theme));
        }
        //处理link
        if (entity.getStyleConfigs() != null) {
            // Config offsets are relative to the content, which starts after the name and its two
            // separator spaces.
            int prefixLength = entity.getSenderName().length() + 2;
            int contentLength = sb1.length() - prefixLength;
            for (MLVBLiveRoomImpl.StyleConfig config : entity.getStyleConfigs()) {
                // Ranges that fall outside the content are skipped; with 10 content characters,
                // offset 8 and length 3 is rejected (3 > 2), while offset 10 and length 0 passes.
                if (config.offset < 0 || config.length < 0
                        || config.offset > contentLength
                        || config.length > contentLength - config.offset) {
                    continue;
                }
                // Each span draws its text underlined in a fixed color, and a tap hands
                // config.link to DeepLinkHandler.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#FFD057"));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        DeepLinkHandler.openLinkFromApp(config.link);
                    }
                };
                // Shifts the content-relative range by the prefix length; with a three-letter
                // name, offset 0 and length 4 covers indices 5..9 of sb1.
                sb1.setSpan(clickableSpan, config.offset + entity.getSenderName().length() + 2,
                        (config.offset + config.length + entity.getSenderName().length() + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Appending sb1 keeps its spans, moved 4 characters to the right; the color span then
        // covers only the two label characters at indices 0..2.
        SpannableStringBuilder builder=new SpannableStringBuilder("置顶  ");
        builder.append(sb1);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD057")), 0,
                2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.sendContext.setText(builder);
        return convertView;
    }
}
