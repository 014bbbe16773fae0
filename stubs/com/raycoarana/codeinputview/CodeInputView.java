// Stand-in for CodeInputView (com.raycoarana.codeinputview), which no registry here serves:
// written from the app's callers.
package com.raycoarana.codeinputview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a code of a fixed number of digits from the keyboard and shows each digit over a line of
 * its own. The layout sets no length, so the code is four digits, the length of the app's codes.
 */
public class CodeInputView extends View {

    private static final int CODE_LENGTH = 4;

    private final StringBuilder code = new StringBuilder();
    private final List<OnCodeCompleteListener> completeListeners = new ArrayList<>();
    private final List<OnDigitInputListener> inputListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean editable = true;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        textPaint.setColor(0xff333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
        linePaint.setColor(0xff333333);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
    }

    public void addOnCompleteListener(OnCodeCompleteListener listener) {
        completeListeners.add(listener);
    }

    public void addOnDigitInputListener(OnDigitInputListener listener) {
        inputListeners.add(listener);
    }

    public String getCode() {
        return code.toString();
    }

    /** While not editable, keys are ignored. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private void type(char c) {
        if (!editable || code.length() >= CODE_LENGTH || c < '0' || c > '9') {
            return;
        }
        code.append(c);
        invalidate();
        for (OnDigitInputListener listener : inputListeners) {
            listener.onInput(c);
        }
        if (code.length() == CODE_LENGTH) {
            for (OnCodeCompleteListener listener : completeListeners) {
                listener.onCompleted(code.toString());
            }
        }
    }

    private void delete() {
        if (!editable || code.length() == 0) {
            return;
        }
        code.deleteCharAt(code.length() - 1);
        invalidate();
        for (OnDigitInputListener listener : inputListeners) {
            listener.onDelete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            type((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    type(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength; i++) {
                    delete();
                }
                return true;
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) CODE_LENGTH;
        float gap = cell / 8f;
        float baseline = getHeight() * 0.65f;
        float lineY = getHeight() - linePaint.getStrokeWidth();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * cell;
            canvas.drawLine(left + gap, lineY, left + cell - gap, lineY, linePaint);
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
        }
    }
}
