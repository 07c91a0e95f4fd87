package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * One answer of a quick poll. It only shows whether it is checked; the poll decides which answer
 * is, so a click does not toggle it.
 */
public class QuickPollButton extends TextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final GradientDrawable mBackground;
    private final int mColor;
    private final int mCheckedColor;

    private boolean mChecked;

    public QuickPollButton(Context context) {
        this(context, null);
    }

    public QuickPollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        final int padding = Utils.dipToPixels(context, 12);
        setPadding(padding, padding, padding, padding);

        mColor = getResources().getColor(R.color.divider);
        mCheckedColor = getResources().getColor(R.color.appearance_light_blue);
        mBackground = new GradientDrawable();
        mBackground.setCornerRadius(Utils.dipToPixels(context, 4));
        setBackgroundDrawable(mBackground);
        updateBackground();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            updateBackground();
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * A checked answer gets a thicker border in the highlight color.
     */
    private void updateBackground() {
        mBackground.setStroke(Utils.dipToPixels(getContext(), mChecked ? 2 : 1), mChecked ? mCheckedColor : mColor);
    }
}
