package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Banner image that spans the given width and takes the height that keeps the image's aspect
 * ratio. Without an image it takes no height.
 */
public class BannerImageView extends ImageView {

    public BannerImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example a 600x200 banner in a 1080 px wide view is 360 px high.
        final int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
