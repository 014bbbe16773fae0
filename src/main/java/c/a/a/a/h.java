package c.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The live room's danmaku (bullet comment) view in layout activity_live_play; the room's danmaku
 * manager draws the comments on it.
 */
public class h extends View {

    public h(Context context) {
        super(context);
    }

    public h(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public h(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
