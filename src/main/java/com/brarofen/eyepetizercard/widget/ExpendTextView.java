/*
 * Text block with a toggle label that switches between a truncated rendering and a full one.
 * initAttributes, which every constructor runs, reads the text, ellipsis, size, colour, line limit
 * and starting state. It then builds the text view and a toggle anchored to the text's
 * bottom-right corner, and caches the paint and the ellipsis width. Each measure pass rebuilds the
 * shown text. When expend is true, it cuts the text character by character to fit maxLines and
 * appends the ellipsis. Otherwise it shows all the text and shows the toggle only when the text
 * wraps past maxLines. A toggle click or setExpend flips the state and requests layout.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * 支持展开收起的TextView
 */
public class ExpendTextView extends RelativeLayout {

    TextView textView;
    String text;
    int textColor = Color.BLACK;

    float textSize;
    TextView toggleView;
    private int maxLines;
    /**
     * true selects the truncated rendering in onMeasure, and false selects the full text.
     */
    private boolean expend;
    private String ellipsis; // 省略号

    public ExpendTextView(Context context) {
        super(context);
        // With no AttributeSet every attribute takes its default, so text starts null until
        // setText is called.
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpendTextView);
        text = a.getString(2);
        ellipsis = a.getString(4);
        // Pixel size with a default of 10 px, later applied with COMPLEX_UNIT_PX so no further
        // scaling happens.
        textSize = a.getDimensionPixelSize(0, 10);
        textColor = a.getColor(1, Color.BLACK);
        // Defaults to one line; zero or negative values are raised to 1 just below.
        maxLines = a.getInteger(3, 1);
        expend = a.getBoolean(5, false);

        if (maxLines <= 0) maxLines = 1;

        // A missing or empty ellipsis falls back to three dots.
        if (TextUtils.isEmpty(ellipsis)) ellipsis = "...";

        a.recycle();

        textView = new TextView(context);
        // text
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(textView, layoutParams);

        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(this.textColor);
        // The paint is read after the size is set, so later measurements match the rendered text.
        textPaint = textView.getPaint();
        int textViewId = View.generateViewId();
        textView.setId(textViewId);
        ellipsisWidth = textPaint.measureText(ellipsis);

        toggleView = new TextView(context);
        LayoutParams togleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The toggle overlays the text's bottom-right corner rather than sitting below it.
        togleLayoutParams.addRule(ALIGN_RIGHT, textViewId);
        togleLayoutParams.addRule(ALIGN_BOTTOM, textViewId);
        addView(toggleView, togleLayoutParams);
        toggleView.setTextColor(Color.parseColor("#999999"));
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        updateToggleText();

        // Flip the state, relabel the toggle, then remeasure, because onMeasure is where the shown
        // text is rebuilt.
        toggleView.setOnClickListener(v -> {
            expend = !expend;
            updateToggleText();
            requestLayout();
        });

    }

    /**
     * Picks the toggle label from expend. It is called after every state change so the label stays
     * in step with the state.
     */
    void updateToggleText() {
        if (expend) {
            toggleView.setText("展开");
        } else {
            toggleView.setText("收起");
        }
    }

    private int viewWidth;
    /**
     * Measured once in initAttributes with the ellipsis and text size of that moment.
     */
    private float ellipsisWidth;
    private TextPaint textPaint;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from the spec is used as the line width, whatever the spec's mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 先隐藏, 测量TextSize
        toggleView.setVisibility(GONE);
        if (expend) {
            // Per-line budget is the view width minus the ellipsis width and the toggle width. For
            // example, 300 - 12 - 40 = 248 px.
            int avaliablePx = (int) (viewWidth - ellipsisWidth);
            // The toggle has just been set GONE, but this returns its width from the previous
            // measure pass, which is 0 on the first pass.
            avaliablePx -= toggleView.getMeasuredWidth();
            int initTextPx = avaliablePx;

            StringBuilder sb = new StringBuilder();
            char[] chars = text.toCharArray();
            int ellipsisLines = 0;
            // Greedy fit: each char is measured on its own and appended while it fits the
            // remaining budget of the current line.
            for (int i = 0, len = chars.length; i < len; i++) {
                char char1 = chars[i];
                String sss = String.valueOf(char1);
                // A newline zeroes the remaining budget, so the line count advances at the newline
                // itself or at the next character that has width.
                if ("\n".equals(sss)) {
                    avaliablePx = 0;
                }
                float remainingPx = avaliablePx - textPaint.measureText("" + char1);
                if (remainingPx >= 0) {
                    sb.append(char1);
                    avaliablePx = (int) remainingPx;
                } else {

                    // An overflow starts a new line with a full budget, and the overflowing char
                    // opens that line if the limit has not been reached.
                    avaliablePx = initTextPx;

                    ellipsisLines++;
                    if (ellipsisLines > maxLines - 1) {
                        toggleView.setVisibility(VISIBLE); // 显示出来
                        break;
                    }
                    sb.append(char1);
                }
            }

            // The ellipsis is appended only when the text was actually cut.
            if (toggleView.getVisibility() == VISIBLE) {
                sb.append(ellipsis); //还有省略号
            }

            textView.setText(sb.toString());
        } else {
            // The full text is shown, and the toggle appears only if the text lays out in more
            // than maxLines lines.
            textView.setText(text);

            if (textView.getLineCount() > maxLines) {
                toggleView.setVisibility(VISIBLE);
            } else {
                toggleView.setVisibility(GONE);
            }
        }
        // Runs after the text and toggle visibility are settled, so the children are measured with
        // their final content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpend(boolean expend) {
        // Performs the same steps as a toggle click, for callers that set the state directly.
        this.expend = expend;
        updateToggleText();
        requestLayout();
    }

    public void setText(String text) {
        // Only stores the text and requests layout; onMeasure pushes it into the child in both
        // branches.
        this.text = text;
        requestLayout();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        requestLayout();
    }


    public ExpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ExpendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
