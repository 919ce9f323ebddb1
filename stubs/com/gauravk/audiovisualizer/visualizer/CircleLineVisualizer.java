package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the audio-visualizer library's CircleLineVisualizer (not served by any registry): a plain view
 * that is attached to a player's audio session and released again, and draws a ring while it is attached.
 */
public class CircleLineVisualizer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int audioSessionId = -1;

    public CircleLineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF33AAFF);
    }

    /** Attaches the view to the audio session of a player, releasing any session it had. */
    public void setAudioSessionId(int audioSessionId) {
        release();
        this.audioSessionId = audioSessionId;
        invalidate();
    }

    /** Detaches the view from its audio session. */
    public void release() {
        audioSessionId = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (audioSessionId != -1) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
        }
    }
}
