/*
 * Hosts a two-page pager that cannot be swiped, with a map on page 0 and a list on page 1, both
 * built for eventId. Two bottom buttons switch pages through showMapPage and showListPage, which
 * the view injector wires. A page-change listener swaps the two button colours so the darker one
 * marks the current page. The options menu shows a filter item that opens MapsFilteredListFragment
 * through the base activity. The title is read from the "title" argument.
 */
package com.brivivel.android.app.fragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragmentBuilder;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.NonSwipeableViewPager;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

public class MapFeatureFragment extends BaseAppFragment {
    View bottomNavigationContainer;
    NonSwipeableViewPager pager;
    TextView mapButton;
    TextView listButton;
    ProgressLayout progressLayout;

    String subtitle;
    String eventId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options-menu callbacks below are never called.
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The view fields must already be bound here, because they are dereferenced directly
        // below.
        super.onViewCreated(rootView, savedInstanceState);


        // These colours match page 0 being selected. Setting an adapter does not call
        // onPageSelected for the first page, so the initial state is set by hand.
        listButton.setBackgroundColor(0xFF616161);
        mapButton.setBackgroundColor(0xFF474747);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter has only two pages, so other positions leave the colours unchanged.
                switch (position) {
                    case 0: {
                        mapButton.setBackgroundColor(0xFF474747);
                        listButton.setBackgroundColor(0xFF616161);
                        break;
                    }
                    case 1: {

                        mapButton.setBackgroundColor(0xFF616161);
                        listButton.setBackgroundColor(0xFF474747);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The anonymous subclass fixes the page count at 2 and builds pages on demand.
        pager.setAdapter(new TabsPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    // eventId is read when the pager asks for a page, not when the adapter is set.
                    case 0: return new MapInnerFragmentBuilder(eventId).build();
                    case 1: return new MapsListInnerFragmentBuilder(eventId).build();
                    // Any unexpected position falls back to the map page.
                    default: return new MapInnerFragmentBuilder(eventId).build();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_filter, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Forces the filter item visible each time the menu is prepared, whatever the inflated
        // menu gave it.
        MenuItem item = menu.findItem(R.id.menu_filter);
        item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After switching content it still falls through to super's return value, so it does
            // not report the event as handled.
            case R.id.menu_filter: {
                MapsFilteredListFragment fragment = new MapsFilteredListFragmentBuilder(eventId).build();
                getBaseActivity().switchContent(fragment);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle(Context context) {
        // getArguments() returns null when no arguments were set, so the lookup is wrapped in
        // Utils.nullSafe.
        return Utils.nullSafe(() -> getArguments().getString("title"));
    }

    /**
     * Called by the map button's click listener. Page 0 is the map.
     */
    protected void showMapPage() {
        pager.setCurrentItem(0);
    }

    protected void showListPage() {
        pager.setCurrentItem(1);
    }
}
