/*
 * Shows a vertical column of small square text labels, one per string given to setData, with at
 * most one checked at a time. setData clears the column and the selection and builds the labels;
 * clicks on a label and the setCurrentIndex and setCurrentKey calls all go through updateIndex,
 * which stores currentIndex and sets the checked state of every label. Only clicks notify the
 * OnItemClicker. A checked label's background comes from drawableId, which setCheckedBg can
 * change.
 */
package com.brarofen.eyepetizercard.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideIndexView extends LinearLayout {

    public final String TAG = SlideIndexView.class.getSimpleName();

    private List<SlideIndexItemView> itemViews;
    /**
     * -1 means nothing is selected; getCurrentKey then returns "".
     */
    private int currentIndex = -1;
    /**
     * Each label reads this when its background updates, so setCheckedBg affects a label only when
     * its checked state next changes.
     */
    private int drawableId = R.drawable.bg_checked;
    private OnItemClicker onItemClicker;
    private List<String> data;

    public SlideIndexView(Context context) {
        this(context, null, -1);
    }

    public SlideIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SlideIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A non-static inner class so each label can read the outer drawableId.
     */
    @SuppressLint("AppCompatCustomView")
    public class SlideIndexItemView extends TextView implements Checkable {

        private boolean checked;

        public SlideIndexItemView(Context context) {
            this(context, null, -1);
        }

        public SlideIndexItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, -1);
        }

        public SlideIndexItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setTextSize(12);
            setGravity(Gravity.CENTER);
            // checked starts false, so each new label gets the unchecked background and black
            // text.
            updateBackground();
        }

        private void updateBackground() {
            if (checked) {
                setBackground(getResources().getDrawable(drawableId));
                setTextColor(Color.WHITE);
            } else {
                setBackground(getResources().getDrawable(R.drawable.bg_uncheck));
                setTextColor(Color.BLACK);
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            // Skips redrawing when the state is unchanged, since updateIndex sets every label on
            // each selection change.
            if (this.checked == checked) {
                return;
            }
            this.checked = checked;
            updateBackground();
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }

    public String getCurrentKey() {
        // The bounds check also covers an index stored by setCurrentIndex that lies outside the
        // list.
        if (data != null && currentIndex >= 0 && currentIndex < data.size()) {
            return data.get(currentIndex);
        }
        return "";
    }

    public void setCheckedBg(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setData(List<String> data) {
        this.data = data;
        // The selection is reset so an old index is not applied to the new list; no label starts
        // checked.
        this.currentIndex = -1;
        removeAllViews();
        if (data != null && data.size() > 0) {
            createViews();
        }
    }

    private void createViews() {
        // Each label is a 20dp square with a 1dp gap below it.
        int size = CommonUtils.dpToPx(20.0F);
        int margin = CommonUtils.dpToPx(1.0F);
        itemViews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i);
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.bottomMargin = margin;
            SlideIndexItemView itemView = new SlideIndexItemView(getContext());
            itemView.setText(key);
            itemView.setLayoutParams(layoutParams);
            // The lambda needs an effectively final copy of the loop index.
            int index = i;
            itemView.setOnClickListener(v -> updateIndex(index, true));
            addView(itemView);
            itemViews.add(itemView);
        }
    }

    public void setCurrentIndex(int index) {
        // A programmatic change, so the click listener is not called.
        updateIndex(index, false);
    }

    public void setCurrentKey(String key) {
        if (data == null) {
            return;
        }
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.equals lets a null key match a null entry; if nothing matches, the
            // selection stays as it was.
            if (TextUtils.equals(key, data.get(i))) {
                index = i;
                updateIndex(index, false);
                return;
            }
        }
    }

    private void updateIndex(int index, boolean isClick) {
        // Selecting the current index again does nothing, so clicking the already checked label
        // does not call the listener again.
        if (this.currentIndex == index) {
            return;
        }
        this.currentIndex = index;
        // An index outside the list leaves every label unchecked.
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setChecked(i == currentIndex);
        }
        if (isClick && onItemClicker != null) {
            String key = data.get(index);
            onItemClicker.onClick(index, key);
        }
    }

    public void setOnItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    public interface OnItemClicker {
        void onClick(int index, String key);
    }
}
