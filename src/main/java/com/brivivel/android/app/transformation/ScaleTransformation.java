package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a picture whose longer side exceeds MAX_SIZE pixels down to that size, keeping its
 * proportions. Smaller pictures are left as they are.
 */
public class ScaleTransformation implements Transformation {
    static final int MAX_SIZE = 1024;

    @Override
    public Bitmap transform(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= MAX_SIZE) {
            return source;
        }
        float scale = (float) MAX_SIZE / longer;
        Bitmap result = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "scale(max=" + MAX_SIZE + ")";
    }
}
