package com.brivivel.android.app.adapters.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.fragments.guide.TwitterQueryFragment;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

import java.util.List;

/**
 * One page per item of a paged feature, in the order of the feature's list: an RSS feed for news,
 * a search for twitter, an image for an exhibit map. Each page reads its query, icon and the
 * item's id and type from its arguments; the tab title is the item's title.
 */
public class PagerAdapter<Z extends PagenableItem & HasPriority, T extends PagenableFeature<Z>>
        extends FragmentStatePagerAdapter {

    private final T mFeature;

    public PagerAdapter(Context context, FragmentManager fragmentManager, T feature) {
        super(fragmentManager);
        mFeature = feature;
    }

    @Override
    public int getCount() {
        List<Z> items = mFeature.getItems();
        return items == null ? 0 : items.size();
    }

    /**
     * A new page fragment on every call.
     */
    @Override
    public Fragment getItem(int position) {
        final Z item = mFeature.getItems().get(position);

        final BaseQueryFragment fragment;
        if (mFeature instanceof NewsFeature) {
            fragment = new NewsQueryFragment();
        } else if (mFeature instanceof ExhibitMapFeature) {
            fragment = new ExhibitMapQueryFragment();
        } else {
            fragment = new TwitterQueryFragment();
        }

        final Bundle args = new Bundle();
        args.putString(BaseQueryFragment.PARAM_TYPE, item.type);
        args.putString(BaseQueryFragment.PARAM_FEATURE_ID, mFeature.id);
        args.putString(BaseQueryFragment.PARAM_FEATURE_NAME, mFeature.name);
        args.putString(BaseQueryFragment.PARAM_ID, item.id);
        args.putString(BaseQueryFragment.PARAM_ARG, item.query);
        args.putString(BaseQueryFragment.PARAM_ICON, item.icon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFeature.getItems().get(position).title;
    }
}
