// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: written
// from the app's callers.
// a_2 is the name some of the app's code uses for the library's time picker builder.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.d_2;

import java.util.Calendar;

/**
 * TimePickerBuilder under the obfuscated setter names: e setDate, j setRangeDate,
 * h setLineSpacingMultiplier, g setLayoutRes, m setType, a build.
 */
public class a_2 extends TimePickerBuilder {

    public a_2(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    public a_2 e(Calendar date) {
        setDate(date);
        return this;
    }

    public a_2 j(Calendar startDate, Calendar endDate) {
        setRangeDate(startDate, endDate);
        return this;
    }

    public a_2 h(float lineSpacingMultiplier) {
        setLineSpacingMultiplier(lineSpacingMultiplier);
        return this;
    }

    public a_2 g(int layoutRes, CustomListener customListener) {
        setLayoutRes(layoutRes, customListener);
        return this;
    }

    public a_2 m(boolean[] type) {
        setType(type);
        return this;
    }

    public d_2 a() {
        return new d_2(this);
    }
}
