package com.brivivel.android.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.List;

/**
 * Pages of the guide dashboard: the features nine to a page, in the order given. Each page picks
 * its features from the config itself by its start index.
 */
public class PagerDashboardAdapter extends FragmentPagerAdapter {

    private static final int FEATURES_PER_PAGE = 9;

    private final List<Feature> mFeatures;

    public PagerDashboardAdapter(FragmentManager fragmentManager, List<Feature> features) {
        super(fragmentManager);
        mFeatures = features;
    }

    /**
     * For example, 14 features give 2 pages and 9 features 1.
     */
    @Override
    public int getCount() {
        return (mFeatures.size() + FEATURES_PER_PAGE - 1) / FEATURES_PER_PAGE;
    }

    @Override
    public Fragment getItem(int position) {
        return GuideDashboardGridFragment.newInstance(position * FEATURES_PER_PAGE);
    }
}
