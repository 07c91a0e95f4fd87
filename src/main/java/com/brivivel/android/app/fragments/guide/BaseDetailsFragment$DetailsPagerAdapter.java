package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages the already inflated info and contacts views of the details header. The contacts page is
 * offered only once setHasSecondPage(true) is called.
 */
public class BaseDetailsFragment$DetailsPagerAdapter extends PagerAdapter {
    private final View[] mPages;
    private boolean mHasSecondPage;

    public BaseDetailsFragment$DetailsPagerAdapter(View infoPage, View contactsPage) {
        mPages = new View[]{infoPage, contactsPage};
    }

    /**
     * Only a change is announced to the pager, so repeated binds with the same value cost nothing.
     */
    public void setHasSecondPage(boolean hasSecondPage) {
        if (mHasSecondPage != hasSecondPage) {
            mHasSecondPage = hasSecondPage;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mHasSecondPage ? 2 : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages[position];
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Lets the pager drop the contacts page when it is no longer offered.
     */
    @Override
    public int getItemPosition(Object object) {
        int position = object == mPages[0] ? 0 : 1;
        return position < getCount() ? position : POSITION_NONE;
    }
}
