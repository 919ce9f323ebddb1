/*
 * A SeekBar that draws and measures itself rotated a quarter turn, so it runs from bottom to top
 * and sets its progress from the touch height.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class U_VerticalSeekBar extends SeekBar {

    public U_VerticalSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas c) {
        // Rotate the canvas so the bar is drawn vertically
        c.rotate(-90);
        // After the -90 degree rotation the bar would sit above the view, and shifting by the
        // height brings it back into the visible area.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes swapped sizes so the superclass lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void onMeasure(int width, int height) {
        // Measure with swapped dimensions to match the rotated drawing
        super.onMeasure(height, width);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:

                // Progress rises toward the top: with max 3000, height 300 and y 75 this gives
                // 3000 - 750 = 2250, y 0 gives max and y 300 gives 0, and setProgress clamps
                // touches dragged outside the view.
                int value = this.getMax() - (int) (this.getMax() * event.getY() / this.getHeight());
                this.setProgress(value);
                // Passes the current size back through onSizeChanged, which hands swapped
                // dimensions to the superclass so its drawables are placed for the new progress.
                onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                break;
        }
        // While the bar is enabled, every touch event is consumed, including those of other action
        // types.
        return true;
    }
}
