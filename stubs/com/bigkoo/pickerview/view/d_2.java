// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: written
// from the app's callers.
// d_2 is the name some of the app's code uses for the library's time picker view.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

/**
 * TimePickerView, as built by com.bigkoo.pickerview.b.a_2.
 */
public class d_2 extends TimePickerView {

    public d_2(TimePickerBuilder options) {
        super(options);
    }
}
