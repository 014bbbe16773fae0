/*
 * Backs a ListView of "entered" chat rows, each showing an avatar and a sender name taken from the
 * caller's list. After each data change it fixes the list height at most once and scrolls to the
 * last row. Rows can fade to transparent over up to 8 seconds. Per-position start times in
 * mAnimatorInfoList let a recycled row resume its fade with the time left, and the scroll state
 * decides whether a row fades or stays fully shown. Trimming removes entries from the caller's
 * list itself.
 */
package com.brarofen.eyepetizerlive.common.msg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TCChatEnterMsgListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
    private static String TAG = TCChatEnterMsgListAdapter.class.getSimpleName();
    private ArrayList<TCChatEntity> mArray = new ArrayList<>();
    private final static int MAXANIMATORCOUNT = 8;
    /**
     * 7 + 8 + 35 = 50. clearFinishItem trims mList to this size and mArray to twice it.
     */
    private final static int MAXITEMCOUNT = TCChatEnterMsgListAdapter.ITEM_COUNT + MAXANIMATORCOUNT + 35;
    private final static int ANIMATORDURING = 8*1000;
    private final static int ITEM_COUNT = 7;
    /**
     * Static and overwritten by each constructor, so every instance shares the value computed
     * last.
     */
    private static int MAXLISTVIEWHEIGHT = 252;
    private Context mContext;
    private boolean mScrolling = false;
    private ListView mListView;
    private List<TCChatEntity> mList;
    private int mTotalHeight;
    private LinkedList<AnimatorSet> mAnimatorSetList;
    private LinkedList<AnimatorInfo> mAnimatorInfoList;

    /**
     * Keeps the caller's list and reads and trims it directly, and registers itself as the
     * ListView's scroll listener.
     */
    public TCChatEnterMsgListAdapter(Context context, ListView lv, List<TCChatEntity> list) {
        mContext = context;
        mListView = lv;
        mList = list;
        MAXLISTVIEWHEIGHT = CameraValidator.dpToPx(context, 84);
        mAnimatorSetList = new LinkedList<>();
        mAnimatorInfoList = new LinkedList<>();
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

    /**
     * Returns 0 for a null name and the live_interaction_name_color resource for any other name.
     */
    private int calcNameColor(String name){
        if (name == null){
            return 0;
        }else {
            int sum = 0;
            byte[] sName =  name.getBytes();

            for (int i  = 0; i < sName.length; i++){
                sum += sName[i];
            }

            return mContext.getResources().getColor(R.color.live_interaction_name_color);
        }
    }

    /**
     * Each row is inflated once and its holder is cached under R.id.cache_first. Only the avatar
     * and sender name are bound; enterText keeps its inflated content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_recover_chat_msg_enter_layout, null);
            holder.nickName = (TextView) convertView.findViewById(R.id.live_recover_name);
            holder.enterText = (TextView) convertView.findViewById(R.id.live_recover_content);
            EyepetizerApplication.getInstance().getTypefaceManager().applyFont(holder.nickName, TypefaceManager.FontType.HS_MEDIUM);
            EyepetizerApplication.getInstance().getTypefaceManager().applyFont(holder.enterText, TypefaceManager.FontType.HS_MEDIUM);
            holder.avatar = (ImageView) convertView.findViewById(R.id.live_recover_avatar);
            convertView.setTag(R.id.cache_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.cache_first);
        }
        TCChatEntity entity = mList.get(position);
        TCUtils.showBorderPicWithUrl(mContext, holder.avatar, entity.getAvatar(), R.drawable.pic_pnull_picture);
        holder.nickName.setText(entity.getSenderName());
        return convertView;
    }

    static class ViewHolder {
        public TextView nickName;
        public TextView enterText;
        public ImageView avatar;
    }

    /**
     * After refreshing, the height is recomputed. Scrolling to the last row is posted so it runs
     * after the ListView has laid out the new data.
     */
    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
        super.notifyDataSetChanged();
        redrawListViewHeight();
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }

    /**
     * Runs only while mTotalHeight is below the cap. Because it then sets mTotalHeight to the cap,
     * the height is set on the first call that has data, and later calls return early.
     */
    private void redrawListViewHeight() {
        if (mList.size() <= 0) {
            return;
        }
        if (mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }
        //最多显示 ITEM_COUNT = 7条
        int count = 0;
        int tmpTotalHeight = 0;
        // Measures up to the last 7 rows, newest first, and stops once their summed height passes
        // the cap. count ends as the number of rows measured, or one less when the cap was passed.
        for (int ix = mList.size() - 1; ix >= 0 && count < ITEM_COUNT; ix--, count++) {
            View view = getView(ix, null, mListView);
            view.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tmpTotalHeight += view.getMeasuredHeight();
            if (tmpTotalHeight > MAXLISTVIEWHEIGHT) {
                break; // 限制整个区域高度不能超过MAXLISTVIEWHEIGHT
            }
        }
        mTotalHeight = MAXLISTVIEWHEIGHT;
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // The height is the cap plus one divider between each pair of counted rows: 7 rows with 2
        // px dividers give the cap plus 12.
        params.height = mTotalHeight + (count - 1) * mListView.getDividerHeight();
        mListView.setLayoutParams(params);
    }

    /**
     * mScrolling is true only while the user drags. A fling leaves the previous value unchanged.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                mScrolling = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
                mScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Fades the given row from full alpha over 8 s, but only when pos is at or after the first
     * visible position; otherwise the call only logs.
     */
    public void playDisappearAnimator(int pos, View view) {
        int firstVisualPosition = mListView.getFirstVisiblePosition();
        if (firstVisualPosition <= pos) {
            playViewAnimator(view, 1.0f, ANIMATORDURING);
        } else {
            Log.d(TAG, "playDisappearAnimator->unexpect pos: " + pos + "/" + firstVisualPosition);
        }
    }

    /**
     * Restarts a full 8 s fade on every attached child and resets the stored start time for its
     * list position, so later resumes measure the elapsed time from now.
     */
    private void playDisappearAnimator() {
        for (int ix = 0; ix < mListView.getChildCount(); ix++) {
            View child = mListView.getChildAt(ix);
            if (child == null ) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + ix + "/" + mListView.getCount());
                break;
            }
            int pos = mListView.getFirstVisiblePosition() + ix;
            if (pos < mAnimatorInfoList.size()) {
                mAnimatorInfoList.get(pos).setCreateTime(System.currentTimeMillis());
            } else {
                Log.e(TAG, "playDisappearAnimator->error: " + pos +"/" + mAnimatorInfoList.size());
            }
            playViewAnimator(child, 1.0f, ANIMATORDURING);
        }
    }

    /**
     * Records each new entity once, using TCChatEntity.equals, together with a start time. While
     * the user drags, the row is shown fully instead of fading.
     */
    private void playViewAnimator(View view, int pos, TCChatEntity entity) {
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

    /**
     * The set is kept both in mAnimatorSetList and in the view's R.id.item tag, so
     * stopViewAnimator and stopAnimator can each cancel it.
     */
    private void playViewAnimator(View view, float alpha, long duration) {
        ObjectAnimator oneAlpha = ObjectAnimator.ofFloat(view, "alpha", alpha, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.play(oneAlpha);
        set.start();
        mAnimatorSetList.add(set);
        view.setTag(R.id.item, set);
    }

    private void stopViewAnimator(View view) {
        AnimatorSet set = (AnimatorSet)view.getTag(R.id.item);
        if (set != null) {
            set.cancel();
            mAnimatorSetList.remove(set);
        }
    }

    /**
     * Drops the oldest entries from the front of mList, with their start times, until at most 50
     * remain, and caps mArray at 100. It then removes start times until there are fewer of them
     * than list entries, or none are left.
     */
    private void clearFinishItem() {
        if (mList.size() > MAXITEMCOUNT) {
            while (mList.size() > MAXITEMCOUNT) {
                mList.remove(0);
                if(mAnimatorInfoList.size() > 0) {
                    mAnimatorInfoList.remove(0);
                }
            }
        }
        if (mArray.size() > MAXITEMCOUNT * 2) {
            while (mArray.size() > MAXITEMCOUNT * 2) {
                mArray.remove(0);
            }
        }
        while (mAnimatorInfoList.size() >= mList.size()) {
            Log.e(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size() + "/" + mList.size());
            if (mAnimatorInfoList.size() > 0) {
                mAnimatorInfoList.remove(0);
            } else {
                break;
            }
        }
    }

    private void continueAllAnimator() {

    }

    /**
     * Only the last 8 rows animate: with 20 items, position 12 gives 20-1-12 = 7 and animates,
     * while position 11 gives 8 and is skipped. Any fade already running on the view is cancelled
     * first, so a recycled view carries a single animator.
     */
    private void continueAnimator(View view, int pos, TCChatEntity entity) {
        if (mList.size() - 1 - pos < MAXANIMATORCOUNT) {
            //已经结束动画的就跳过
            stopViewAnimator(view);
            long during = ANIMATORDURING;
            float alpha = 1.0f;
            if (pos < mAnimatorInfoList.size()) {
                long current = mAnimatorInfoList.get(pos).getCreateTime();
                // Resumes with the time left: a fade started 2000 ms ago gets 6000 ms starting
                // from alpha 0.75. After 8000 ms the row is hidden at alpha 0 and no animator
                // starts. Without a stored time, the full 8 s fade from 1.0 runs.
                during -= System.currentTimeMillis() - current;
                alpha = during * 1.0f / ANIMATORDURING;
                if (during < 0) {
                    view.setAlpha(0.0f);
                    Log.v(TAG, "continueAnimator->already end animator:" + pos + "/" + entity.getContent() + "-" + during);
                    return;
                }
            }
            Log.v(TAG, "continueAnimator->pos: " + pos + "/" + mList.size() + ", alpha:" + alpha + ", dur:" + during);
            playViewAnimator(view, alpha, during);
        } else {
            Log.v(TAG, "continueAnimator->ignore pos: " + pos + "/" + mList.size());
        }
    }

    /**
     * Makes every attached row fully opaque; running animators are not cancelled here.
     */
    private void resetAlpha() {
        for (int ix = 0; ix < mListView.getChildCount(); ix++) {
            View child = mListView.getChildAt(ix);
            child.setAlpha(1.0f);
        }
    }

    /**
     * Cancels every tracked fade and empties the list, though the view tags still reference the
     * cancelled sets.
     */
    private void stopAnimator() {
        for (AnimatorSet set : mAnimatorSetList) {
            set.cancel();
        }
        mAnimatorSetList.clear();
    }

    /**
     * Holds when a position's fade started; continueAnimator uses it to compute the time left.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
