/*
 * Stand-in for the SpinningWheelView of the spinning-wheel library (com.adefruandta.spinningwheel),
 * which no registry here serves: a small working wheel with only the members that Earn calls.
 */
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel of slices, one for each item, with a pointer at the top. rotate() turns it and reports
 * the item under the pointer where it stops.
 */
public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLORS = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x1E, 0x88, 0xE5),
            Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xFB, 0x8C, 0x00)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] items = new String[0];
    private OnRotationListener<String> listener;
    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    private float angle;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(int arrayResId) {
        items = getResources().getStringArray(arrayResId);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel for duration ms, a step every interval ms (or every frame when interval is
     * 0); a step starts at maxAngle degrees and shrinks to none as the time runs out.
     */
    public void rotate(final float maxAngle, final long duration, final long interval) {
        final long start = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onRotation();
        }
        postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                if (elapsed >= duration) {
                    if (listener != null && items.length > 0) {
                        listener.onStopRotation(items[itemUnderPointer()]);
                    }
                    return;
                }
                angle = (angle + maxAngle * (duration - elapsed) / duration) % 360;
                invalidate();
                postOnAnimationDelayed(this, interval);
            }
        }, interval);
    }

    /** The pointer is at twelve o'clock, 270 degrees clockwise from three o'clock. */
    int itemUnderPointer() {
        float sweep = 360f / items.length;
        float fromFirst = ((270 - angle) % 360 + 360) % 360;
        return (int) (fromFirst / sweep) % items.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = items.length == 0 ? 360 : 360f / items.length;
        paint.setTextSize(radius / 6);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, angle + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(angle + (i + 0.5) * sweep);
            paint.setColor(Color.WHITE);
            canvas.drawText(items[i], cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f + radius / 16, paint);
        }
        Path pointer = new Path();
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(pointer, paint);
    }
}
