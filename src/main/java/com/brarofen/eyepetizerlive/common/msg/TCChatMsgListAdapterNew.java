/*
 * Backs a ListView of chat messages, turning each TCChatEntity into a row that shows the sender
 * name, two spaces and the content, with styling chosen by message type. The adapter registers
 * itself as the list's scroll listener and records in mScrolling whether the user is dragging.
 * notifyDataSetChanged re-measures the newest rows and then scrolls to the last one. The fade
 * helpers animate a row's alpha to zero and tag the view with its AnimatorSet. They also keep
 * per-position start times in mAnimatorInfoList, parallel to mList, so a row that is bound again
 * resumes its fade with only the time that remains.
 */
package com.brarofen.eyepetizerlive.common.msg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TCChatMsgListAdapterNew extends BaseAdapter implements
        AbsListView.OnScrollListener {
    /**
     * Upper bound on how many rows, counted back from the newest, redrawListViewHeight measures.
     */
    private static final int ITEM_COUNT = 7;
    /**
     * clearFinishItem drops the oldest messages until this many remain, removing one stored start
     * time for each message it drops.
     */
    private static final int MAXITEMCOUNT = 50;
    /**
     * continueAnimator fades only rows this close to the last entry; with 20 messages, position 12
     * qualifies (20-1-12=7) but position 11 does not (8).
     */
    private static final int MAXANIMATORCOUNT = 8;
    private static final int ANIMATORDURING = 8000;
    private static String TAG = TCChatMsgListAdapterNew.class.getSimpleName();

    /**
     * Starting value only; every constructor call overwrites this static field with 150dp
     * converted to pixels.
     */
    private static int MAXLISTVIEWHEIGHT = 450;

    protected Context mContext;
    protected List<TCChatEntity> mList;
    private ListView mListView;
    /**
     * Every set started by playViewAnimator(View,float,long) is kept here so stopAnimator can
     * cancel them all at once.
     */
    private LinkedList<AnimatorSet> mAnimatorSetList;
    /**
     * Fade start times indexed by adapter position; clearFinishItem removes entries from the front
     * as it trims mList.
     */
    private LinkedList<AnimatorInfo> mAnimatorInfoList;
    /**
     * Entities that already have a start time, so a row bound again does not get a second
     * timestamp; clearFinishItem keeps at most 100.
     */
    private ArrayList<TCChatEntity> mArray = new ArrayList<>();
    /**
     * True while the user drags the list; playViewAnimator then holds rows fully opaque instead of
     * fading them.
     */
    private boolean mScrolling = false;
    /**
     * Once this reaches MAXLISTVIEWHEIGHT, redrawListViewHeight returns without measuring.
     */
    private int mTotalHeight;

    /**
     * 数据类
     */
    static class ViewHolder {
        public TextView sendContext;
        public TextView topTips;
    }

    /**
     * Holds the time a message's fade began, so continueAnimator can work out how much of the 8000
     * ms remains.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long time) {
            this.createTime = time;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long time) {
            createTime = time;
        }
    }

    ;

    /**
     * Keeps a reference to the caller's list rather than a copy, so items the caller adds appear
     * after notifyDataSetChanged; the ListView must be non-null because the adapter registers
     * itself on it.
     */
    public TCChatMsgListAdapterNew(Context context, ListView listview,
                                   List<TCChatEntity> list) {
        mContext = context;
        mListView = listview;
        mList = list;
        MAXLISTVIEWHEIGHT = CameraValidator.dpToPx(context, 150.0F);
        mAnimatorSetList = new LinkedList<AnimatorSet>();
        mAnimatorInfoList = new LinkedList<AnimatorInfo>();
        mListView.setOnScrollListener(this);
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

        // A new row is inflated only when there is no recycled view; its ViewHolder is stored
        // under tag_qcloud so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.im_msg_listview_item, null);
            viewHolder.sendContext = (TextView) convertView
                    .findViewById(R.id.tv_send_text);
            viewHolder.topTips = (TextView) convertView
                    .findViewById(R.id.tv_message_in);
            convertView.setTag(R.id.tag_qcloud, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag(R.id.tag_qcloud);
        }
        //获取消息条目数据
        TCChatEntity entity = mList.get(position);
        // The name span runs to name length + 1, so it also covers the first separator space; the
        // name "Amy" gives a span of 0..4.
        SpannableString sb1 =
                new SpannableString(entity.getSenderName() + "  " + entity.getContent());
        // Type 0 takes its name color from calcNameColor and a transparent background, type 6 uses
        // a fixed name color, and any other type gets a bold-italic name with the theme text
        // color.
        if (entity.getType() == 0) {
            sb1.setSpan(new ForegroundColorSpan(calcNameColor(entity
                            .getSenderName() + " ")), 0, entity.getSenderName().length() + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.sendContext.setTextColor(mContext.getResources().getColor(
                    R.color.bg_chat_content));

            viewHolder.sendContext.setBackgroundColor(mContext.getResources().getColor(
                    R.color.ub__eb_transparent));
        } else if (entity.getType() == 6) {
            sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffce8d")), 0, entity.getSenderName().length() + 1,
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
        viewHolder.sendContext.setText(sb1);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
        super.notifyDataSetChanged();
        redrawListViewHeight();
        // Posting delays setSelection until the list has laid out the new rows, so the newest
        // message can be scrolled into view.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }

    private void clearFinishItem() {
        while (mList.size() > MAXITEMCOUNT) {
            mList.remove(0);
            if (mAnimatorInfoList.size() > 0) {
                mAnimatorInfoList.remove(0);
            }
        }
        while (mArray.size() > 100) {
            mArray.remove(0);
        }
        // This loop stops once there are fewer start times than messages; when mList is empty, the
        // zero-size check breaks out after every entry has been removed.
        while (mAnimatorInfoList.size() >= mList.size()) {
            Log.e(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size()
                    + "/" + mList.size());
            if (mAnimatorInfoList.size() <= 0) {
                break;
            }
            mAnimatorInfoList.remove(0);
        }
    }

    /**
     * Measures rows from the newest backwards, stopping after ITEM_COUNT rows or once the running
     * height passes the cap; afterwards mTotalHeight is set to the cap, so later calls return at
     * the check above.
     */
    private void redrawListViewHeight() {
        int itemCount = 0;
        int totalHeight = 0;
        if (mList.size() <= 0) {
            return;
        }
        if (mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (itemCount >= ITEM_COUNT) {
                break;
            }
            View preItem = getView(i, null, mListView);
            // The width is capped with AT_MOST and the height is left UNSPECIFIED, so each row
            // reports its natural height.
            preItem.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = preItem.getMeasuredHeight();
            totalHeight += height;
            if (totalHeight > MAXLISTVIEWHEIGHT) {
                break;
            }
            itemCount++;
        }
        mTotalHeight = MAXLISTVIEWHEIGHT;
    }

    private void resetAlpha() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            mListView.getChildAt(i).setAlpha(1.0f);
        }
    }

    private void playDisappearAnimator() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view == null) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + i + "/" + mListView.getCount());
                break;
            }
            // Child index plus the first visible position gives the adapter position; child 2 with
            // first visible position 10 is position 12.
            int pos = mListView.getFirstVisiblePosition() + i;
            if (pos < mAnimatorInfoList.size()) {
                mAnimatorInfoList.get(pos).setCreateTime(System.currentTimeMillis());
            } else {
                Log.e(TAG, "playDisappearAnimator->error: " + pos + "/" + mAnimatorInfoList.size());
            }
            playViewAnimator(view, 1.0f, 8000);
        }
    }

    /**
     * Fades the view only when pos is at or below the first visible position; rows scrolled above
     * the top are logged and left alone.
     */
    public void playDisappearAnimator(int pos, View view) {
        int visibleHead = mListView.getFirstVisiblePosition();
        if (visibleHead <= pos) {
            playViewAnimator(view, 1.0f, 8000);
        } else {
            Log.d(TAG, "playDisappearAnimator->unexpect pos: " + pos + "/" + visibleHead);
        }
    }

    private void stopAnimator() {
        for (AnimatorSet as : mAnimatorSetList) {
            as.cancel();
        }
        mAnimatorSetList.clear();
    }

    /**
     * Cancels the set stored on the view's tag so a recycled view never runs two fades at once.
     */
    private void stopViewAnimator(View view) {
        Object obj = view.getTag(R.id.tag_qcloud_live);
        if (obj != null) {
            AnimatorSet as = (AnimatorSet) obj;
            as.cancel();
            mAnimatorSetList.remove(as);
        }
    }

    private void playViewAnimator(View view, float alpha, long during) {
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(during);
        set.play(outAnimator);
        set.start();
        mAnimatorSetList.add(set);
        // Tagging the view with its set lets stopViewAnimator find and cancel it later.
        view.setTag(R.id.tag_qcloud_live, set);
    }

    private void playViewAnimator(View view, int pos, TCChatEntity entity) {
        // Only the first binding of an entity records a start time; later bindings reuse it.
        if (!mArray.contains(entity)) {
            mArray.add(entity);
            mAnimatorInfoList.add(new AnimatorInfo(System.currentTimeMillis()));
        }
        if (mScrolling) {
            view.setAlpha(1.0f);
        } else {
            continueAnimator(view, pos, entity);
        }
    }

    private void continueAnimator(View view, int pos, TCChatEntity entity) {
        if ((mList.size() - 1 - pos) < MAXANIMATORCOUNT) {
            float alpha = 1.0f;
            long during = 8000;
            stopViewAnimator(view);
            // With no start time at pos, the row gets the full fade from alpha 1.0 over 8000 ms.
            if (pos < mAnimatorInfoList.size()) {
                long time = mAnimatorInfoList.get(pos).getCreateTime();
                long diff = System.currentTimeMillis() - time;
                during -= diff;
                // If 3000 ms have passed, during is 5000 and alpha is 0.625, so the row fades from
                // 0.625 to 0 over 5 s; after more than 8000 ms it is set transparent and no
                // animator starts.
                alpha = during * 1.0f / 8000;
                if (during < 0) {
                    view.setAlpha(0.0f);
                    Log.v(TAG, "continueAnimator->already end animator:"
                            + pos + "/" + entity.getContent() + "-" + during);
                    return;
                }
            }
            Log.v(TAG, "continueAnimator->pos: " + pos + "/" + mList.size()
                    + ", alpha:" + alpha + ", dur:" + during);
            playViewAnimator(view, alpha, during);
        } else {
            Log.v(TAG, "continueAnimator->ignore pos: " + pos + "/" + mList.size());
        }
    }

    private void continueAllAnimator() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mScrolling = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mScrolling = true;
                break;
            // A fling leaves mScrolling as it was, so only idle clears the dragging state.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    protected int calcNameColor(String name) {
        // A null name returns 0; any other name returns the same resource color.
        if (name == null) {
            return 0;
        }
        byte[] bytes = name.getBytes();
        for (int i = 0; i < bytes.length; i++) {
        }
        return mContext.getResources().getColor(
                R.color.ub__bank_name);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
