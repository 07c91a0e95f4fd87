package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the colours of a session's tracks (or of one track) as filled circles side by side, each
 * as large as the view's height allows within its width.
 */
public class TracksView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = new int[0];

    public TracksView(Context context) {
        super(context);
    }

    public TracksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TracksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTrackColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mColors.length == 0) {
            return;
        }
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        final float diameter = Math.min(height, width / (float) mColors.length);
        final float radius = diameter / 2;
        for (int i = 0; i < mColors.length; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(getPaddingLeft() + diameter * i + radius,
                    getPaddingTop() + height / 2f, radius, mPaint);
        }
    }
}
