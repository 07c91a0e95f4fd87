/*
 * Draws a rounded box behind each run of consecutive attached rows that the subclass's isInBox
 * accepts, plus a divider under every row of the run except its last. onDraw walks the children
 * once, opening a run at the first accepted child and closing it at the next rejected one. When
 * the run continues past the first or last attached row, that edge of the box is moved out by one
 * row height.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.pro_show.R;

public abstract class BookmarksItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mBoxDrawable;
    private Drawable mDividerDrawable;

    public BookmarksItemDecoration(Context ctx) {
        mBoxDrawable = ctx.getResources().getDrawable(R.drawable.bg_rounded_border);
        mDividerDrawable = ctx.getResources().getDrawable(R.drawable.default_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // ii goes one past the last child so that a run reaching the bottom is still closed. start
        // is -1 while no run is open.
        for (int ii = 0, start = -1; ii <= childCount; ++ii) {
            boolean isInBox = false;
            if (ii < childCount) {
                final View child = parent.getChildAt(ii);
                final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                final int position = parent.getChildPosition(child);
                if (ii < childCount && isInBox(position, holder)) {
                    isInBox = true;
                }
            }
            if (isInBox && start == -1) {
                start = ii;
                continue;
            }
            if (!isInBox && start != -1) {
                View child = parent.getChildAt(start);
                int top = child.getTop();
                int pos = parent.getChildPosition(child);
                // For example, if the run's first child is at adapter position 5 and position 4 is
                // also in the box, top moves up by that child's height.
                if (pos > 0 && isInBox(pos - 1, parent.findViewHolderForPosition(pos - 1))) {
                    top -= child.getHeight();
                }
                child = parent.getChildAt(ii - 1);
                int bottom = child.getBottom();
                pos = parent.getChildPosition(child);
                // The same check at the bottom, bounded by the adapter's last position so pos + 1
                // never passes the end.
                if (pos < parent.getAdapter().getItemCount() - 1 &&
                        isInBox(pos + 1, parent.findViewHolderForPosition(pos + 1))) {
                    bottom += child.getHeight();
                }
                mBoxDrawable.setBounds(left, top, right, bottom);
                mBoxDrawable.draw(c);

                //draw dividers
                for (int k = start; k < ii - 1; ++k) {
                    child = parent.getChildAt(k);
                    final int topDivider = child.getBottom();
                    final int bottomDivider = topDivider + mDividerDrawable.getIntrinsicHeight();
                    mDividerDrawable.setBounds(left, topDivider, right, bottomDivider);
                    mDividerDrawable.draw(c);
                }

                // Resetting start lets the next accepted child open a new run.
                start = -1;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only calls super, so rows get no extra offsets and the box and dividers are drawn in the
        // space the rows already take.
        super.getItemOffsets(outRect, view, parent, state);
    }

    /**
     * Called for attached children with their holders, and for neighbouring positions with
     * whatever findViewHolderForPosition returns.
     */
    public abstract boolean isInBox(int position, RecyclerView.ViewHolder holder);
}
