/*
 * Shows the items of one feature as swipeable pages. The factory stores the feature's id, name and
 * a search flag as arguments. Once the view exists, subscribeToConfig waits for the application
 * config and looks the feature up by that id. If the feature is missing, it switches to the
 * timeline; if it has no items, it shows the error state; otherwise it sorts the items and gives
 * them to a PagerAdapter. On each page selection, the visible page's fragment is told about the
 * query on the next idle pass of the looper, and the first page is told directly when the adapter
 * is set.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.adapters.pager.PagerAdapter;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.PagerNavigator;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import java.util.Collections;

import javax.inject.Inject;

import rx.android.app.AppObservable;
import rx.functions.Action1;

public class PagerFragment<Z extends PagenableItem & HasPriority, T extends PagenableFeature<Z>>
        extends SearchableFragment implements Injectable{

    /**
     * Set by PagerFragment$$ViewInjector.inject from R.id.pager, R.id.progress_layout and
     * R.id.pager_navigator, and set back to null by its reset.
     */
    protected ViewPager viewPager;
    protected ProgressLayout progressLayout;
    protected PagerNavigator pagerNavigator;

    /**
     * Injected field that supplies the config stream, so it must be populated before onViewCreated
     * calls subscribeToConfig.
     */
    @Inject protected HoustonProvider mHoustonProvider;

    /**
     * Argument keys: the id picks the feature from the config and is sent with every query report,
     * the title feeds getTitle, and the search flag is inverted by isSearchVisible.
     */
    private static final String PARAM_FEATURE_ID = "PagerFragment.PARAM_FEATURE_ID";
    private static final String PARAM_FEATURE_TITLE = "PagerFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_DISABLE_SEARCH = "PagerFragment.PARAM_DISABLE_SEARCH";


    /**
     * Keeps search enabled.
     */
    public static <Z extends PagenableItem & HasPriority, T extends PagenableFeature<Z>> PagerFragment<Z, T> newInstance(Feature f) {
        return newInstance(f, false);
    }

    /**
     * Stores only the feature's id and name, not the feature itself, so subscribeToConfig resolves
     * the feature from the current config; passing true for disableSearch hides search.
     */
    public static <Z extends PagenableItem & HasPriority, T extends PagenableFeature<Z>> PagerFragment<Z, T> newInstance(Feature f, boolean disableSearch) {
        final Bundle b = new Bundle();
        b.putString(PARAM_FEATURE_ID, f.id);
        b.putString(PARAM_FEATURE_TITLE, f.name);
        b.putBoolean(PARAM_DISABLE_SEARCH, disableSearch);
        final PagerFragment<Z, T> f1 = new PagerFragment<>();
        f1.setArguments(b);
        return f1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pager;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered on the navigator rather than on the view pager, and only page
        // selection triggers any work.
        pagerNavigator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // does nothing
            }

            @Override
            public void onPageSelected(int position) {
                // The report runs from an idle handler, after the messages already queued on this
                // looper. It reads viewPager.getCurrentItem at that moment instead of using the
                // position argument.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        final int realPosition = viewPager.getCurrentItem();
                        final PagerAdapter adapter = (PagerAdapter) pagerNavigator.getAdapter();
                        // Skips the report when there is no adapter or when the current index is
                        // not below the count; for example, index 3 with a count of 3 is skipped.
                        if (null != adapter && adapter.getCount() > realPosition) {
                            final Fragment f = adapter.getItem(realPosition);
                            // Only pages that are BaseQueryFragment instances receive
                            // onQuerySelected, called with the keen helper and this fragment's
                            // feature id.
                            if (null != f && f instanceof BaseQueryFragment) {
                                @SuppressWarnings("unchecked")
                                final BaseQueryFragment baseQueryFragment = (BaseQueryFragment) f;
                                baseQueryFragment.onQuerySelected(getBaseActivity().getKeenHelper(),
                                        getArguments().getString(PARAM_FEATURE_ID));
                            }
                        }

                        // Returning false removes the idle handler, so each selection reports at
                        // most once.
                        return false;
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // does nothing
            }
        });
        subscribeToConfig();
    }

    @Override
    protected boolean isSearchVisible() {
        // When the flag is absent, getBoolean returns false, which leaves search visible.
        return !getArguments().getBoolean(PARAM_DISABLE_SEARCH);
    }

    /**
     * The subscription is bound to the fragment with AppObservable.bindFragment and registered to
     * end when the view is destroyed; every config it emits builds a new adapter.
     */
    protected void subscribeToConfig() {
        addOnDestroyViewSubscription(AppObservable.bindFragment(this, mHoustonProvider.getApplicationConfig())
                .subscribe(new Action1<AppStageConfig>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void call(AppStageConfig appStageConfig) {
                        // Unchecked cast: the feature stored under this id is treated as the paged
                        // feature type.
                        T f = (T) appStageConfig.data.getFeatureById(getArguments().getString(PARAM_FEATURE_ID));
                        // No feature matches the stored id, so this screen is replaced by a new
                        // TimeLineFragment.
                        if (f == null) {
                            getBaseActivity().switchContent(new TimeLineFragment(), Source.FRAGMENT, true, false);
                        } else {
                            final PagerAdapter<Z, T> adapter = new PagerAdapter<>(getActivity(), getChildFragmentManager(), f);
                            // A null or empty item list shows the error state and leaves the pager
                            // without an adapter.
                            if (f.getItems() == null || f.getItems().isEmpty()) {
                                progressLayout.switchState(ProgressLayout.State.ERROR);
                            } else {
                                Collections.sort(f.getItems(), new DataUtils.PriorityComparator());
                                // Items are sorted in place before the adapter is set. The
                                // fragment at index 0 is then cast to BaseQueryFragment and gets
                                // the same report that a page selection gives.
                                viewPager.setAdapter(adapter);
                                ((BaseQueryFragment) adapter.getItem(0)).onQuerySelected(getBaseActivity().getKeenHelper(),
                                        getArguments().getString(PARAM_FEATURE_ID));
                            }
                        }

                    }
                }));
    }

    @Override
    public String getTitle(Context context) {
        // The feature name stored by newInstance; getString returns null when the key is missing.
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }
}
