package danmaku.engine.controller.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The danmaku view of the landscape audience layout (activity_audience_landscape); TCVFragment
 * keeps it in the field its base fragment declares with the other danmaku view type, so it is one.
 */
public class DanmakuView extends danmaku.ui.widget.view.DanmakuView {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
