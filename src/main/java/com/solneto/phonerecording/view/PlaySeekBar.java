package com.solneto.phonerecording.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solneto.phonerecording.R;

/**
 * Thin bar under a recording row: the played part (progress of maxVal, both in ms) in the primary
 * colour over a light grey track.
 */
public class PlaySeekBar extends View {
    private final Paint trackPaint = new Paint();
    private final Paint playedPaint = new Paint();
    /**
     * Both values are in ms. maxVal 0 draws only the track.
     */
    private long maxVal;
    private int progress;

    public PlaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE0E0E0);
        playedPaint.setColor(ContextCompat.getColor(context, R.color.primary));
    }

    public void setMaxVal(long maxVal) {
        this.maxVal = maxVal;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        if (maxVal > 0) {
            // Capped at the full width when progress passes maxVal. Example: 30000 of 60000 on a
            // 200 px bar fills 100 px.
            canvas.drawRect(0, 0, getWidth() * Math.min(1f, progress / (float) maxVal), getHeight(), playedPaint);
        }
    }
}
