package com.brivivel.android.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.adapters.NavigatorDropdownAdapter;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation bar for the ViewPager next to it in the same parent: the current page's title between
 * a previous and a next arrow. Tapping the title opens a list of all pages to jump to.
 */
public class PagerNavigator extends LinearLayout {

    private final ImageView mPreviousView;
    private final TextView mTitleView;
    private final ImageView mNextView;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            update();
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * ViewPager tells no one outside its package that its adapter was replaced, so the adapter is
     * checked again after each layout (setAdapter requests one).
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mViewPager != null && mViewPager.getAdapter() != mAdapter) {
                setAdapter(mViewPager.getAdapter());
            }
        }
    };

    public PagerNavigator(Context context) {
        this(context, null);
    }

    public PagerNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final int padding = Utils.dipToPixels(context, 12);

        mPreviousView = new ImageView(context);
        mPreviousView.setPadding(padding, padding, padding, padding);
        mPreviousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null && mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });
        addView(mPreviousView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setPadding(padding, padding, padding, padding);
        mTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropdown();
            }
        });
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mNextView = new ImageView(context);
        mNextView.setPadding(padding, padding, padding, padding);
        mNextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null && mAdapter != null && mViewPager.getCurrentItem() < mAdapter.getCount() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });
        addView(mNextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        update();
    }

    /**
     * Receives the pager's page changes; the navigator updates itself before passing them on.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * The adapter of the pager, or null while it has none.
     */
    public PagerAdapter getAdapter() {
        return mViewPager == null ? null : mViewPager.getAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewPager = findSiblingPager();
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
            setAdapter(mViewPager.getAdapter());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            mViewPager = null;
        }
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    private ViewPager findSiblingPager() {
        if (!(getParent() instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) parent.getChildAt(i);
            }
        }
        return null;
    }

    private void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        update();
    }

    private void update() {
        final int count = mAdapter == null ? 0 : mAdapter.getCount();
        final int current = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        mTitleView.setText(current < count ? getTitle(current) : null);

        final boolean hasPrevious = current > 0;
        final boolean hasNext = current < count - 1;
        mPreviousView.setImageResource(hasPrevious ? R.drawable.ic_web_view_back : R.drawable.ic_web_view_back_disabled);
        mPreviousView.setEnabled(hasPrevious);
        mNextView.setImageResource(hasNext ? R.drawable.ic_web_view_forward : R.drawable.ic_web_view_forward_disabled);
        mNextView.setEnabled(hasNext);
    }

    private String getTitle(int position) {
        final CharSequence title = mAdapter.getPageTitle(position);
        return title == null ? "" : title.toString();
    }

    private void showDropdown() {
        if (mViewPager == null || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            titles.add(getTitle(i));
        }
        final NavigatorDropdownAdapter dropdownAdapter = new NavigatorDropdownAdapter(getContext(), titles);
        dropdownAdapter.setSelectedIndex(mViewPager.getCurrentItem());

        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(dropdownAdapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
                popup.dismiss();
            }
        });
        popup.show();
    }
}
