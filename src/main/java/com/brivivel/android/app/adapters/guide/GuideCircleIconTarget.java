/*
 * Picasso target that puts a loaded logo, or the placeholder or error drawable, into a
 * RoundedImageView with FIT_CENTER scaling. Picasso calls onPrepareLoad before loading and then
 * either onBitmapLoaded or onBitmapFailed. The two drawable cases share setPlaceholder.
 */
package com.brivivel.android.app.adapters.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivivel.pro_show.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GuideCircleIconTarget implements Target {
    private RoundedImageView imageView;
    private int mPlaceholderColor;
    public GuideCircleIconTarget(RoundedImageView imageView) {
        this.imageView = imageView;

        mPlaceholderColor = imageView.getContext().getResources()
                .getColor(R.color.feature_list_placeholder);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The scale type is set in every callback, so the final look does not depend on which
        // callback ran earlier on this view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        setPlaceholder(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        setPlaceholder(placeHolderDrawable);
    }

    private void setPlaceholder(Drawable placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(placeholder);
    }
}
