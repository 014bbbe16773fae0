/*
 * Comments enter through addDanmaku and move only inside onDraw, which measures the time since
 * lastFrameTime, shifts each comment by that much, drops those gone off the left edge and asks for
 * another frame while any are left and the view isn't paused. addDanmaku and resume reset
 * lastFrameTime before they restart the frame loop, so time spent idle or paused is never turned
 * into a jump on the next frame.
 */
package c.a.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The live room's danmaku (bullet comment) view in layout activity_live_play; the room's danmaku
 * manager draws the comments on it. Each comment enters at the right edge on the next of LANES
 * lines and crosses to the left at SPEED_DP dp a second; paused comments stand still.
 */
public class SimpleDanmakuView extends View {

    private static final int LANES = 4;
    private static final float SPEED_DP = 120f;
    private static final float TEXT_SIZE_SP = 15f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Comment> comments = new ArrayList<>();
    private int nextLane;
    private boolean paused;
    private long lastFrameTime;

    private static class Comment {
        final String text;
        final int lane;
        /**
         * NaN marks a comment not yet placed; its first onDraw sets x to the view's width, which
         * may still be 0 when addDanmaku runs.
         */
        float x = Float.NaN;

        Comment(String text, int lane) {
            this.text = text;
            this.lane = lane;
        }
    }

    public SimpleDanmakuView(Context context) {
        super(context);
        init();
    }

    public SimpleDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addDanmaku(String text) {
        comments.add(new Comment(text, nextLane));
        // Lanes go round 0, 1, 2, 3, 0, so a fifth comment shares the first one's lane.
        nextLane = (nextLane + 1) % LANES;
        lastFrameTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        lastFrameTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    /**
     * Drops every comment.
     */
    public void release() {
        comments.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Distance in pixels for the elapsed time: 16 ms at density 3 gives 0.016 × 120 × 3 = 5.76
        // px; paused comments get 0.
        float step = paused ? 0 : (now - lastFrameTime) / 1000f * SPEED_DP * getResources().getDisplayMetrics().density;
        lastFrameTime = now;
        float lineHeight = paint.getFontSpacing();
        Iterator<Comment> iterator = comments.iterator();
        while (iterator.hasNext()) {
            Comment comment = iterator.next();
            if (Float.isNaN(comment.x)) {
                comment.x = getWidth();
            } else {
                comment.x -= step;
            }
            // Removed once its right end passes the left edge, so a comment fades out only after
            // its whole text has crossed.
            if (comment.x + paint.measureText(comment.text) < 0) {
                iterator.remove();
                continue;
            }
            // The baseline sits at (lane + 1) line heights, so lane 0 is drawn one line down and
            // lane 3 four lines down.
            canvas.drawText(comment.text, comment.x, lineHeight * (comment.lane + 1), paint);
        }
        // With nothing left or while paused the loop stops; addDanmaku or resume starts it again.
        if (!paused && !comments.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
