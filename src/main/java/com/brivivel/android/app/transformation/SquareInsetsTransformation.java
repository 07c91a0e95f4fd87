package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.squareup.picasso.Transformation;

/**
 * Makes the picture square without cutting it: it is centred on a transparent square whose side
 * is its longer side.
 */
public class SquareInsetsTransformation implements Transformation {

    public static final SquareInsetsTransformation instance = new SquareInsetsTransformation();

    private SquareInsetsTransformation() {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (width == height) {
            return source;
        }
        int size = Math.max(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(source, (size - width) / 2f, (size - height) / 2f, null);
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "squareInsets()";
    }
}
