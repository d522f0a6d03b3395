/*
 * Draws a scrollable picker column. Drags change a pixel offset directly, while flings and
 * snapping run as tasks repeated every 10 ms on one background thread. A main-looper Handler turns
 * their messages into a redraw, a snap, or a final commit of the centre item. Each wheel keeps one
 * ScheduledFuture, and every new fling, snap, touch-down or setCurrentItem cancels the previous
 * task first. With no adapter the wheel counts zero items and draws nothing.
 */
package com.talbevo.tpms.views.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talbevo.tpms.views.pickerview.adapter.WheelAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel: the item on the centre line is the current item. totalScrollY is the scroll
 * offset in pixels from initPosition, so the centre item is initPosition + totalScrollY /
 * itemHeight, rounded. InertiaTimerTask (fling) and SmoothScrollTimerTask (snap) move it from the
 * executor thread and report through handler.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Bound to the main looper, so messages sent from the executor thread change state and redraw
     * on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000://重绘
                    invalidate();
                    break;
                case 2000://惯性滚动结束，对齐到最近的一项
                    smoothScroll();
                    break;
                case 3000://停稳，中间一项成为当前项
                    // Folds the offset into the index: initPosition 2 with totalScrollY 192 and
                    // itemHeight 64 becomes initPosition 5 with offset 0; in loop mode the stored
                    // index is already wrapped into range.
                    initPosition = getCurrentItem();
                    totalScrollY = 0;
                    invalidate();
                    break;
            }
        }
    };

    /**
     * Static, so all wheels share one thread and their tasks run one after another; it is never
     * shut down.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * This wheel's single running task; it is only replaced after cancelFuture.
     */
    private ScheduledFuture<?> mFuture;
    private final GestureDetector gestureDetector;
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();

    private WheelAdapter<?> adapter;
    boolean isLoop = true;
    float itemHeight;
    /**
     * Whole pixels scrolled since initPosition was last set; positive values move toward later
     * items.
     */
    int totalScrollY;
    int initPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setColor(Color.GRAY);
        paintCenterText.setColor(Color.BLACK);
        paintIndicator.setColor(Color.LTGRAY);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up adds and moves
                // toward later items; the int cast drops fractions, so a 0.7 px step adds nothing.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    // Without looping, the offset is clamped so the centre stays between the first
                    // and last items; with 10 items, initPosition 3 and itemHeight 64, the range
                    // is -192 to 384.
                    int top = (int) (-initPosition * itemHeight);
                    int bottom = (int) ((getItemsCount() - 1 - initPosition) * itemHeight);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Starts at once and then repeats every 10 ms; returning true marks the up event
                // as handled, so onTouchEvent does not snap as well.
                mFuture = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * size in dp; each item is twice the text height
     */
    public final void setTextSize(float size) {
        // dp to px: 16 dp at density 2 gives 32 px text and 64 px rows, a 320 px view;
        // requestLayout is needed because onMeasure depends on itemHeight.
        float textSize = getResources().getDisplayMetrics().density * size;
        paintOuterText.setTextSize(textSize);
        paintCenterText.setTextSize(textSize);
        itemHeight = textSize * 2;
        requestLayout();
    }

    public final void setCurrentItem(int currentItem) {
        // Stops a running fling or snap, which would otherwise move the wheel off the new item;
        // the index is not range-checked here, and getCurrentItem wraps or clamps it.
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        // Rounds to the nearest row: initPosition 2, totalScrollY 100 and itemHeight 64 give 1.56,
        // which rounds to 2, so item 4; in loop mode, -1 with 5 items wraps to 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return Math.floorMod(index, count);
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    final void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Moves the wheel by the distance to the nearest item line.
     */
    private void smoothScroll() {
        // The remainder keeps totalScrollY's sign. With itemHeight 64, 100 leaves 36, more than
        // half a row, so it becomes -28 and the wheel moves 28 px on to 128. A value of 80 leaves
        // 16 and moves back to 64.
        float offset = totalScrollY % itemHeight;
        if (offset > itemHeight / 2) {
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2) {
            offset += itemHeight;
        }
        cancelFuture();
        mFuture = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, (int) -offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the up event GestureDetector returns the fling result, so after a slow drag handled
        // is false and the snap below runs.
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //没有惯性滚动时直接对齐
                if (!handled) smoothScroll();
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and up events coming to this
        // view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always five rows tall whatever the parent allows; the width takes the spec's size
        // whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // A fractional position such as 2.4 draws item 2 at 0.4 of a row above the centre line and
        // item 3 at 0.6 below.
        float first = initPosition + totalScrollY / itemHeight;
        int centerIndex = Math.round(first);
        // Paints one extra row beyond each edge of the five visible ones, so rows sliding in
        // during a scroll are drawn; with looping and fewer than seven items, an item can appear
        // twice.
        for (int i = centerIndex - VISIBLE_ITEMS / 2 - 1; i <= centerIndex + VISIBLE_ITEMS / 2 + 1; i++) {
            int index = isLoop ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) continue;
            float y = centerY + (i - first) * itemHeight;
            Paint paint = i == centerIndex ? paintCenterText : paintOuterText;
            // Subtracting half of descent plus ascent (ascent is negative) centres the text on y;
            // a null item is drawn as the text null.
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        //中间一项的上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
    }
}
