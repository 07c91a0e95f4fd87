package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Rounded button with an optional icon before its text, on a color the caller picks.
 */
public class BrivivelButton extends LinearLayout {

    private final GradientDrawable mBackground;
    private final ImageView mImageView;
    private final TextView mTextView;

    public BrivivelButton(Context context) {
        this(context, null);
    }

    public BrivivelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        final int padding = Utils.dipToPixels(context, 8);
        setPadding(padding, 0, padding, 0);

        mBackground = new GradientDrawable();
        mBackground.setCornerRadius(Utils.dipToPixels(context, 4));
        mBackground.setColor(getResources().getColor(R.color.brivivel_blue));
        setBackgroundDrawable(mBackground);

        mImageView = new ImageView(context);
        mImageView.setVisibility(View.GONE);
        final LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.rightMargin = padding;
        addView(mImageView, imageParams);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * A null drawable hides the icon.
     */
    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setBackgroundDrawableColor(int color) {
        mBackground.setColor(color);
    }
}
