/*
 * Lists the places of one map feature in a pull-to-refresh list and opens a place's detail screen
 * on tap. The adapter is created once in onCreate and reattached to the recycler view each time
 * the view is built. onViewCreated reads the feature from the application config stream and either
 * shows the places in config order or groups and sorts them by place group. A pull-to-refresh asks
 * the activity's provider to refresh, and its boolean emissions drive the spinner.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class MapListFragment extends BaseAppFragment implements SwipeRefreshLayout.OnRefreshListener, Injectable {
    String featureId;
    @Inject BookmarkController mBookmarkController;
    PlacesAdapter mPlacesAdapter;

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected View noContentView;

    public MapListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Building the adapter in onCreate lets it survive view recreation. mBookmarkController
        // must already be injected by this point.
        mPlacesAdapter = new PlacesAdapter(getActivity(), mBookmarkController);
        mPlacesAdapter.setOnItemClickListener(place -> onPlaceClick(place));
        mPlacesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only full-change notifications update the empty view. When the adapter reports a
                // change with zero items, the no-content view is shown; otherwise it is hidden.
                noContentView.setVisibility(mPlacesAdapter.getItemCount() <= 0? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue, R.color.appearance_green,
                R.color.appearance_yellow, R.color.appearance_red);

        // Bookmarks are refreshed each time the view is created, so the adapter's bookmark state
        // is current.
        mBookmarkController.updateBookmarks();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                LinearLayoutManager.VERTICAL));
        recyclerView.setBackgroundColor(Color.WHITE);

        recyclerView.setAdapter(mPlacesAdapter);

        rx.Observable<MapFeature> currentFeature = getBaseActivity()
                .getHoustonProvider()
                .getApplicationConfig()
                .map(appStageConfig -> {
                    // As in MapFragment, a missing feature or a wrong type reaches the error
                    // handler below, which empties the list.
                    MapFeature feature = (MapFeature) appStageConfig.data.getFeatureById(featureId);
                    if(feature != null) {
                        return feature;
                    } else {
                        throw new IllegalStateException("Feature not found");
                    }
                });

        rx.Observable<List<Place>> placesObservable = currentFeature
                .map(feature -> feature.places);

        // Both streams come from the same config source, so each place list is paired with its
        // feature, which is needed for the sorting field.
        addOnDestroyViewSubscription(rx.Observable
                .combineLatest(placesObservable, currentFeature, Pair::create)
                .subscribe(pair -> {
                    final List<Place> places = pair.first;
                    final MapFeature mapFeature = pair.second;

                    if(places.size() == 0) {
                        mPlacesAdapter.setItems(Collections.emptyList());
                    } else if(TextUtils.isEmpty(mapFeature.sorting) || mapFeature.sorting.equals("manual")) {
                        mPlacesAdapter.setItems(places);
                    } else {
                        // Group places by their group and sort the groups
                        Observable
                                .from(Utils.emptyIfNull(places))
                                .groupBy(place -> place.getPlaceGroup(getBaseActivity()))
                                .flatMap(grouped -> grouped.toList().map(placesInGroup -> Pair.create(grouped.getKey(), placesInGroup)))
                                .toSortedList((left, right) -> (Integer) ((Func2) MapFeature.GROUPS_SORT_FUNC).call(left.first, right.first))
                                .toBlocking()
                                .forEach(placeGroups -> mPlacesAdapter.setPlacesGroups(placeGroups));
                    }
                }, throwable -> mPlacesAdapter.setItems(Collections.emptyList())));
    }

    @Override
    public void onRefresh() {
        // Each refresh adds a subscription that is released with the view.
        addOnDestroyViewSubscription(getBaseActivity()
                .getHoustonProvider()
                .refresh()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(swipeRefreshLayout::setRefreshing));
    }

    /**
     * Uses the same navigation as a marker tap on the map.
     */
    final void onPlaceClick(Place place) {
        getBaseActivity().switchContent(PlaceFragment.newInstance(place));
    }
}
