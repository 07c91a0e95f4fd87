package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

/**
 * RecyclerView that reports its scrolling to observablescrollview callbacks (it is a Scrollable)
 * and tells how far it is scrolled.
 */
public class ScrollPercentageRecyclerView extends ObservableRecyclerView {

    public ScrollPercentageRecyclerView(Context context) {
        super(context);
    }

    public ScrollPercentageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * From 0 at the top to 1 at the bottom; 0 when the content fits without scrolling.
     */
    public float getScrollPercentage() {
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range <= 0) {
            return 0f;
        }
        return Math.min(1f, Math.max(0f, computeVerticalScrollOffset() / (float) range));
    }
}
