package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * One answer of a poll result: a bar filled to the answer's share of the votes, with the answer
 * on the left and the percentage on the right.
 */
public class PollResultProgress extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mPadding;
    private final float mRadius;

    private String mText = "";
    private int mProgress;

    public PollResultProgress(Context context) {
        this(context, null);
    }

    public PollResultProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPadding = Utils.dipToPixels(context, 8);
        mRadius = Utils.dipToPixels(context, 4);
        mTrackPaint.setColor(getResources().getColor(R.color.bg_list_header));
        mBarPaint.setColor(getResources().getColor(R.color.appearance_light_blue));
        mTextPaint.setColor(getResources().getColor(android.R.color.black));
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    /**
     * Percent of the votes, 0 to 100; other values are clamped.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        final int height = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2 * mPadding;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mTrackPaint);
        if (mProgress > 0) {
            mRect.set(0, 0, width * mProgress / 100f, height);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBarPaint);
        }

        final Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        final float baseline = (height - fontMetrics.ascent - fontMetrics.descent) / 2f;
        final String percent = mProgress + "%";
        final float percentWidth = mTextPaint.measureText(percent);
        canvas.drawText(percent, width - mPadding - percentWidth, baseline, mTextPaint);

        // The answer is cut off before it would run into the percentage.
        final float textSpace = width - 3 * mPadding - percentWidth;
        final int count = textSpace > 0 ? mTextPaint.breakText(mText, true, textSpace, null) : 0;
        canvas.drawText(mText, 0, count, mPadding, baseline, mTextPaint);
    }
}
