/*
 * Picasso target for guide icons that frames a placeholder differently from a loaded image. For
 * the placeholder and error drawables it tints the view with the placeholder color and pads it by
 * 18 dp on each side. Once the bitmap arrives, it removes the tint and resets the padding to the
 * background's own padding.
 */
package com.brivivel.android.app.adapters.guide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GuideIconTarget implements Target {
    private ImageView imageView;
    private int mPlaceholderPadding;
    private int mPlaceholderColor;
    public GuideIconTarget(ImageView imageView) {
        this.imageView = imageView;

        mPlaceholderPadding = Utils.dipToPixels(imageView.getContext(), 18);
        mPlaceholderColor = imageView.getContext().getResources()
                .getColor(R.color.feature_list_placeholder);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setColorFilter(null);
        // The Rect starts at zero, so a view with no background ends up with no padding. Either
        // way, this undoes the placeholder padding.
        final Rect defaultPadding = new Rect();
        if(imageView.getBackground() != null) {
            imageView.getBackground().getPadding(defaultPadding);
        }
        imageView.setPadding(defaultPadding.left, defaultPadding.top,
                defaultPadding.right, defaultPadding.bottom);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // The tint and padding are applied before the drawable is set, so the error image appears
        // already framed like the placeholder.
        prepareToPlaceholder();

        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        prepareToPlaceholder();

        imageView.setImageDrawable(placeHolderDrawable);
    }

    /**
     * Shared by both drawable callbacks, so the placeholder and the error image get the same tint
     * and inset.
     */
    private void prepareToPlaceholder() {
        Utils.setImageViewOverrideColor(imageView, mPlaceholderColor);
        imageView.setPadding(mPlaceholderPadding, mPlaceholderPadding,
                mPlaceholderPadding, mPlaceholderPadding);
    }
}
