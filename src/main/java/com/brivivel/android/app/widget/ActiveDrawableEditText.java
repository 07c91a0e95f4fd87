package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText whose compound drawables (the field icons) are drawn fully only while the field has
 * the focus, and dimmed otherwise.
 */
public class ActiveDrawableEditText extends EditText {

    /**
     * Alpha of the icons while the field is not focused, of 255.
     */
    private static final int INACTIVE_ALPHA = 110;

    public ActiveDrawableEditText(Context context) {
        super(context);
        updateDrawables(isFocused());
    }

    public ActiveDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateDrawables(isFocused());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDrawables(focused);
    }

    private void updateDrawables(boolean active) {
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // mutate() keeps the alpha change off other users of the same resource.
                drawable.mutate().setAlpha(active ? 255 : INACTIVE_ALPHA);
            }
        }
        invalidate();
    }
}
