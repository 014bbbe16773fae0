package com.brarofen.eyepetizerlive.common.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

import java.util.List;

/**
 * Chat list of a live room: each row is the sender's name and the text, two spaces apart. The
 * list is the caller's own, so adding to it and calling notifyDataSetChanged shows the new row;
 * the list then scrolls to its newest row.
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<TCChatEntity> mList;
    protected ListView mListView;

    /**
     * The views of one row, kept on the row under the tag R.id.tag_qcloud.
     */
    static class ViewHolder {
        public TextView sendContext;
        public TextView topTips;
        public LinearLayout llRoot;
    }

    public TCChatMsgListAdapter(Context context, ListView listview, List<TCChatEntity> list) {
        mContext = context;
        mListView = listview;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_msg_listview_item, null);
            viewHolder.sendContext = (TextView) convertView.findViewById(R.id.tv_send_text);
            viewHolder.topTips = (TextView) convertView.findViewById(R.id.tv_message_in);
            convertView.setTag(R.id.tag_qcloud, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_qcloud);
        }

        TCChatEntity entity = mList.get(position);
        SpannableString sb1 = new SpannableString(entity.getSenderName() + "  " + entity.getContent());
        // Chat (0) shows the name in the name colour and pinned text (6) in gold; notices show the
        // name bold italic in the theme colour.
        if (entity.getType() == 0) {
            sb1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ub__bank_name)),
                    0, entity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(R.color.bg_chat_content));
        } else if (entity.getType() == 6) {
            sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffce8d")),
                    0, entity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(R.color.bg_chat_content));
        } else {
            sb1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC),
                    0, entity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(R.color.theme));
        }
        viewHolder.sendContext.setText(sb1);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }
}
