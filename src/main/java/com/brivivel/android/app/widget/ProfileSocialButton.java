package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Round contact button of a profile (phone, email, website); its icon comes from the layout.
 */
public class ProfileSocialButton extends ImageView {

    public ProfileSocialButton(Context context) {
        this(context, null);
    }

    public ProfileSocialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.CENTER);
        final int padding = Utils.dipToPixels(context, 12);
        setPadding(padding, padding, padding, padding);

        final GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(getResources().getColor(R.color.bg_list_header));
        setBackgroundDrawable(background);
    }
}
