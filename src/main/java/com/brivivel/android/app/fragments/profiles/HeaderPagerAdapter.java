package com.brivivel.android.app.fragments.profiles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the attendee profile header: information, then contacts, then the details page (about,
 * link and interests) once setHasDetails(true) says the attendee has any.
 */
public class HeaderPagerAdapter extends FragmentPagerAdapter {

    private boolean mHasDetails;

    public HeaderPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setHasDetails(boolean hasDetails) {
        if (mHasDetails != hasDetails) {
            mHasDetails = hasDetails;
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ProfileInformationFragment();
            case 1:
                return new ProfileContactsFragment();
            default:
                return new ProfileTagsFragment();
        }
    }

    @Override
    public int getCount() {
        return mHasDetails ? 3 : 2;
    }

    /**
     * Lets the pager drop the details page when the attendee no longer has details.
     */
    @Override
    public int getItemPosition(Object object) {
        return object instanceof ProfileTagsFragment && !mHasDetails ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
