// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: written
// from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A time picker shown at the bottom of the screen: the builder's custom layout, if any, above one
 * column per part of the time the builder's type turns on. Year, month and day keep to the
 * builder's range.
 */
public class TimePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar initial;
    private final Wheel[] wheels = new Wheel[6];
    private final LinearLayout root;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        // With no layout resource the stub adds no title bar or submit and cancel buttons, unlike
        // the library, whose default layout has them and calls returnData and dismiss from them;
        // here only the caller's code does.
        if (options.layoutRes != 0) {
            LayoutInflater.from(options.context).inflate(options.layoutRes, root, true);
        }
        LinearLayout columns = new LinearLayout(options.context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        initial = Calendar.getInstance();
        if (options.date != null) {
            initial.setTimeInMillis(options.date.getTimeInMillis());
        }
        if (options.startDate != null && initial.before(options.startDate)) {
            initial.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && initial.after(options.endDate)) {
            initial.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            wheels[i] = new Wheel(options.context, options.textSizeContent,
                    options.lineSpacingMultiplier, options.textColorCenter, options.textColorOut,
                    options.dividerColor, options.cyclic, options.centerLabel, LABELS[i],
                    i == 0 ? "%d" : "%02d");
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            if (shown) {
                columns.addView(wheels[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        wheels[0].setRange(startYear, endYear);
        wheels[3].setRange(0, 23);
        wheels[4].setRange(0, 59);
        wheels[5].setRange(0, 59);
        wheels[0].setValue(initial.get(Calendar.YEAR));
        wheels[1].setRange(1, 12);
        wheels[1].setValue(initial.get(Calendar.MONTH) + 1);
        wheels[2].setRange(1, 31);
        wheels[2].setValue(initial.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(initial.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(initial.get(Calendar.MINUTE));
        wheels[5].setValue(initial.get(Calendar.SECOND));
        limitDays();
        wheels[0].onChange = this::limitDays;
        wheels[1].onChange = this::limitDays;
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
    }

    /** Keeps the month and day columns to the range and to the length of the month picked. */
    private void limitDays() {
        int year = wheels[0].getValue();
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        boolean startYear = start != null && year == start.get(Calendar.YEAR);
        boolean endYear = end != null && year == end.get(Calendar.YEAR);
        wheels[1].setRange(startYear ? start.get(Calendar.MONTH) + 1 : 1,
                endYear ? end.get(Calendar.MONTH) + 1 : 12);
        int month = wheels[1].getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int minDay = startYear && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endYear && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setRange(minDay, maxDay);
    }

    public void show() {
        if (dialog == null) {
            // The stub always shows the picker in a Dialog, unlike the library, which by default
            // adds it at the bottom of the activity's decor view and uses a dialog only when asked
            // to.
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hands the picked time to the listener; columns not shown keep the first time's values. */
    public void returnData() {
        Calendar picked = (Calendar) initial.clone();
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                picked.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(picked.getTime(), root);
        }
    }
}
