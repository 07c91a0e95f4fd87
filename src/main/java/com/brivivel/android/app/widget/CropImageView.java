package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

/**
 * Photo the user can zoom and move; the crop is the part of the photo left inside the view.
 */
public class CropImageView extends PhotoView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new bitmap of the visible part of the photo, at screen size; the caller owns it. Null
     * while there is no photo or nothing of it is visible.
     */
    public Bitmap getCurrentBitmap() {
        final Drawable drawable = getDrawable();
        final RectF displayRect = getDisplayRect();
        if (drawable == null || displayRect == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        final RectF visible = new RectF(0, 0, getWidth(), getHeight());
        if (!visible.intersect(displayRect)) {
            return null;
        }
        final int width = Math.round(visible.width());
        final int height = Math.round(visible.height());
        if (width <= 0 || height <= 0) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.translate(-visible.left, -visible.top);
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Stops a pending load and lets the photo go; called while the view is still attached.
     */
    public void onDestroy() {
        Picasso.with(getContext()).cancelRequest(this);
        setImageDrawable(null);
    }
}
