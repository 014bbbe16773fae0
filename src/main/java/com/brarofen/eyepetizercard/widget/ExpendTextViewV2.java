/*
 * Vertical text block that collapses to maxLines with an end ellipsis and expands when the toggle
 * is tapped. Three children stack in this order. contentView shows the text. A zero-height
 * measureView holds the same text without a line limit, so its line count gives the full length.
 * toggleView sits at the bottom end. getMaxLineAndInvalidate posts work to measureView that reads
 * that count and then applies the line limit, the label and the toggle visibility. Clicks,
 * setTextAndExpend, setTextSize and construction all go through it, and only clicks notify the
 * listener.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * 支持展开收起的TextView
 */
public class ExpendTextViewV2 extends LinearLayout {

    private CustomFontTextView measureView;
    private CustomFontTextView contentView;
    private CustomFontTextView toggleView;

    private int maxLines;
    private boolean expanded ;
    private String text;
    /**
     * Full line count of the text as laid out in measureView; it is refreshed only inside the
     * posted runnable.
     */
    private int lineCount;

    /**
     * Stays null when the font index attribute is out of range.
     */
    private TypefaceManager.FontType fontType; // 字体

    public ExpendTextViewV2(Context context) {
        super(context);
        initView(context, null);
    }



    public interface ExpendListener{
        void isExpend(boolean isExpend);
    }

    /**
     * Told the new state after each toggle click, before the refresh is posted.
     */
    private ExpendListener listener;

    public void setExpendListener(ExpendListener listener) {
        this.listener = listener;
    }

    /**
     * Posting to measureView defers the work to the UI message queue rather than running it
     * inline, which gives measureView a chance to lay out the current text before its line count
     * is read.
     */
    private void getMaxLineAndInvalidate() {

        measureView.post(new Runnable() {
            @Override
            public void run() {
                lineCount = measureView.getLineCount();
                if (expanded) {
                    // Expanded removes the limit; collapsed restores maxLines, and the ellipsis
                    // then truncates the text.
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setText("收起");
                } else {
                    contentView.setMaxLines(maxLines);
                    toggleView.setText("展开");
                }

                // The toggle is hidden first, then shown only when toggles are enabled and the
                // text needs more than maxLines lines. For example, with maxLines 2, lineCount 5
                // shows it and lineCount 2 hides it.
                toggleView.setVisibility(View.GONE);

                if (toggleVisible) {
                    toggleView.setVisibility(View.VISIBLE);
                    if (lineCount <= maxLines) {
                        toggleView.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    private float textSize;
    private int textColor = Color.BLACK;

    private void initView(Context context, AttributeSet attrs) {

        // ViewGroups like LinearLayout skip onDraw by default; this call turns drawing on.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpendTextViewV2);
        text = a.getString(2);
        // Pixel dimension with a default of 10, applied later with COMPLEX_UNIT_PX.
        textSize = a.getDimensionPixelSize(0, 10);
        textColor = a.getColor(1, Color.BLACK);
        maxLines = a.getInteger(3, 1);


        TypefaceManager.FontType defaultFontType = TypefaceManager.FontType.HS_REGULAR;
        // The font index defaults to 2 and is looked up in FontType's declaration order.
        int fontIndex = a.getInteger(4, 2);

        a.recycle();

        if (fontIndex >= 0 && fontIndex < TypefaceManager.FontType.values().length) {
            fontType = TypefaceManager.FontType.values()[fontIndex];
        }

        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        contentView = new CustomFontTextView(context);
        contentView.setText(text);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The end ellipsis together with maxLines makes the collapsed state end in an ellipsis.
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setTextColor(textColor);
        contentView.setMaxLines(maxLines);

        contentView.setFontType(fontType); // 设置字体
        // Adds 3 dp of extra space between lines, with the spacing multiplier kept at 1.
        contentView.setLineSpacing(CommonUtils.dpToPx(3), 1); // 设置行间距

        contentView.setPadding(0, CommonUtils.dpToPx(2), 0, CommonUtils.dpToPx(2)); // 设置padding

        addView(contentView, layoutParams);


        measureView = new CustomFontTextView(context);
        measureView.setFontType(fontType); // 设置字体
        measureView.setText(text);
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Zero height keeps it out of sight in the stack, while it still lays the text out at full
        // width, which lineCount depends on.
        LayoutParams measureViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0); // 高度设为0
        addView(measureView, measureViewLayoutParams);

        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In a vertical LinearLayout only the horizontal part of this gravity applies, so the
        // toggle is pushed to the end.
        toggleParams.gravity = Gravity.BOTTOM | Gravity.END;

        toggleView = new CustomFontTextView(context);
        toggleView.setText("展开");
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setTextColor(context.getResources().getColor(2131100097));

        int px10 = CommonUtils.dpToPx(10);
        int px3 = CommonUtils.dpToPx(3);
        toggleView.setPadding(px10, px3, px10, px3);
        addView(toggleView, toggleParams);


        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped first, so both the listener and the refresh see the new state.
                expanded = !expanded;

                if (listener != null) {
                    listener.isExpend(expanded);
                }
                getMaxLineAndInvalidate();
            }
        });

        // The initial pass applies the line limit and toggle state from the XML values.
        getMaxLineAndInvalidate(); // 初始化


    }

    public ExpendTextViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ExpendTextViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Updates both text views together so the measured count matches what is shown, then
     * refreshes. The listener is not called here.
     */
    public void setTextAndExpend(String text, boolean isExpend) {
        this.text = text;
        this.expanded = isExpend;

        contentView.setText(text);
        measureView.setText(text);
        getMaxLineAndInvalidate();
    }

    /**
     * Updates both text views; unlike setTextSize, this posts no refresh, so lineCount keeps its
     * last value until the next one.
     */
    public void setFontType(TypefaceManager.FontType fontType) {
        this.fontType = fontType;

        if (contentView != null) {
            contentView.setFontType(fontType);
        }

        if (measureView != null) {
            measureView.setFontType(fontType);
        }
    }

    /**
     * Stores the limit only; it takes effect at the next getMaxLineAndInvalidate call.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * The colour goes only to contentView, since measureView's colour has no effect on its line
     * count.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        contentView.setTextColor(textColor);
    }

    /**
     * Both text views change size together, so lineCount is re-measured at the new size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        getMaxLineAndInvalidate();
    }

    /**
     * Skipped in the layout editor preview; a null lookup result leaves the font unchanged.
     */
    public void setFontType(String fontTypeStr) {
        if (isInEditMode()) return;

        TypefaceManager.FontType fontType = TypefaceManager.FontType.getFontTypeByName(fontTypeStr);
        if (fontType != null) {
            setFontType(fontType);
        }
    }

    private boolean toggleVisible = true;

    /**
     * Takes effect at the next refresh; false keeps the toggle hidden whatever the line count.
     */
    public void setToggleVisible(boolean toggleVisible) {
        this.toggleVisible = toggleVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
