package danmaku.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import c.a.a.a.SimpleDanmakuView;

/**
 * The danmaku view of the audience fragment's layout (fragment_tchfragment); it draws the comments
 * the room's danmaku manager adds, as the live room's danmaku view does.
 */
public class DanmakuView extends SimpleDanmakuView {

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
