package com.brivivel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import rx.functions.Func1;

/**
 * Dividers of two kinds for a sectioned list: the section divider goes before each section header,
 * the item divider between the other rows. Headers are told apart by their view type; by default
 * every view type but 0 is a header.
 */
public class TwoWayDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mSectionDivider;
    private final Drawable mItemDivider;
    private final boolean mSectioned;
    private final int mOrientation;
    private final Func1<Integer, Boolean> mIsHeaderViewType;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) draws horizontal lines between rows,
     *                    HORIZONTAL (0) vertical lines between columns
     */
    public TwoWayDividerDecoration(Drawable sectionDivider, Drawable itemDivider, int orientation) {
        this(sectionDivider, itemDivider, true, orientation);
    }

    /**
     * @param sectioned false draws the item divider everywhere, for lists without section headers
     */
    public TwoWayDividerDecoration(Drawable sectionDivider, Drawable itemDivider, boolean sectioned, int orientation) {
        this(sectionDivider, itemDivider, sectioned, orientation, viewType -> viewType != 0);
    }

    /**
     * A vertical list whose section headers are the view types isHeaderViewType accepts.
     */
    public TwoWayDividerDecoration(Drawable sectionDivider, Drawable itemDivider, Func1<Integer, Boolean> isHeaderViewType) {
        this(sectionDivider, itemDivider, true, LinearLayoutManager.VERTICAL, isHeaderViewType);
    }

    private TwoWayDividerDecoration(Drawable sectionDivider, Drawable itemDivider, boolean sectioned,
                                    int orientation, Func1<Integer, Boolean> isHeaderViewType) {
        mSectionDivider = sectionDivider;
        mItemDivider = itemDivider;
        mSectioned = sectioned;
        mOrientation = orientation;
        mIsHeaderViewType = isHeaderViewType;
    }

    /**
     * The divider before the row at this adapter position, or null for the first row.
     */
    private Drawable getDividerBefore(RecyclerView parent, int position) {
        if (position <= 0) {
            return null;
        }
        if (mSectioned && parent.getAdapter() != null
                && mIsHeaderViewType.call(parent.getAdapter().getItemViewType(position))) {
            return mSectionDivider;
        }
        return mItemDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final Drawable divider = getDividerBefore(parent, parent.getChildAdapterPosition(view));
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
        } else {
            outRect.set(divider.getIntrinsicWidth(), 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final Drawable divider = getDividerBefore(parent, parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                final int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                final int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
