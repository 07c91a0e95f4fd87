/*
 * Shows the places of one map feature as a filterable list by filling in the hooks of
 * BaseFilteredListFragment. observeMetadata looks up the feature by featureId in the application
 * config, and loadItems emits its places. filterItem keeps the places that pass the current
 * PlacesFilterData, and setItemsToAdapter hands the result to the PlacesAdapter. getUniqueGroups
 * supplies the groups that decide whether filtering is offered and that feed the filter screen.
 * MapsFilteredListFragmentBuilder.injectArguments assigns featureId and filterData from the
 * fragment arguments.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.fragments.guide.MapFiltersFragment;
import com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class MapsFilteredListFragment
        extends BaseFilteredListFragment<MapFiltersFragment.PlacesFilterData, Place, MapFeature> implements Injectable {
    private PlacesAdapter mPlacesAdapter;
    String featureId;

    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject BookmarkController mBookmarkController;
    /**
     * Starts as a fresh PlacesFilterData and is replaced when the arguments carry a filterData
     * parcelable.
     */
    MapFiltersFragment.PlacesFilterData filterData = new MapFiltersFragment.PlacesFilterData();

    @Override
    protected MapFiltersFragment.PlacesFilterData getFilter() {
        return filterData;
    }

    @Override
    protected boolean isFilterEnabled(List<Place> displayList, MapFeature metaData) {
        // Filtering is offered only when the shown places span two or more known groups. Places
        // that share one group, or that have no recognised group id, give a count of 1 or 0, which
        // disables it.
        return getUniqueGroups(displayList, metaData).size() > 1;
    }

    @Override
    protected BaseFilterFragment getFilterFragment(List<Place> list, MapFeature metaData) {
        // The filter screen gets its own copy of the place list and starts from the filter value
        // currently held by filterSubject.
        return new MapFiltersFragmentBuilder(getUniqueGroups(list, metaData), new ArrayList<Place>(list), filterSubject.getValue()).build();
    }

    @Override
    protected Observable<MapFeature> observeMetadata() {
        return getBaseActivity()
                .getHoustonProvider()
                .getApplicationConfig()
                .map(applicationConfig -> {
                    MapFeature topic = ((MapFeature) applicationConfig.data.getFeatureById(featureId));

                    // The missing feature is thrown inside map, so it reaches subscribers as an
                    // onError rather than as a null item.
                    if (null == topic) {
                        throw new IllegalStateException("Feature not found");
                    } else {
                        return topic;
                    }
                });
    }

    @Override
    protected Observable<Place> loadItems(MapFeature metaData) {
        return Observable.from(metaData.places);
    }

    @Override
    protected void setItemsToAdapter(List<Place> filteredPlaces) {
        mPlacesAdapter.setItems(filteredPlaces);
    }

    @Override
    public boolean filterItem(Place place, MapFiltersFragment.PlacesFilterData filterData) {
        return filterData.check(place);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built here so it exists before onViewCreated attaches it to the
        // RecyclerView. This relies on mBookmarkController already being injected.
        mPlacesAdapter = new PlacesAdapter(getActivity(), mBookmarkController);
        mPlacesAdapter.setOnItemClickListener(item -> onPlaceClick(item));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBookmarkController.updateBookmarks();

        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                false,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mPlacesAdapter);
    }

    final void onPlaceClick(Place place) {
        getBaseActivity().switchContent(PlaceFragment.newInstance(place));
    }

    private ArrayList<Group> getUniqueGroups(List<Place> displayList, MapFeature metaData) {
        Map<String, Group> feedItemGroups = new HashMap<>(metaData.groups.size());

        for (Group group : metaData.groups) {
            feedItemGroups.put(group.id, group);
        }
        // The uncategorized group is registered under id_uncategorized, so places carrying that id
        // count as a known group.
        feedItemGroups.put("id_uncategorized", Group.uncategorized(getBaseActivity()));

        ArrayList<Group> groups = new ArrayList<>();
        Set<String> idsInUse = new HashSet<>();

        // keep each known group once, in the order its first place appears
        for (Place item : displayList) {
            String groupId = item.getGroupId();
            // Example: places with group ids a, b, a, empty and z, where z is not among the
            // metadata groups, yield groups for a and b only.
            if (!TextUtils.isEmpty(groupId)
                    && !idsInUse.contains(groupId)
                    && feedItemGroups.containsKey(groupId)) {
                idsInUse.add(groupId);
                groups.add(item.getPlaceGroup(getBaseActivity()));
            }
        }
        Timber.d("Groups -> %s", groups);
        // The returned order comes from GROUPS_SORT_FUNC, adapted to a Comparator through the
        // method reference, not from the order in which places were scanned.
        Collections.sort(groups, MapFeature.GROUPS_SORT_FUNC::call);
        return groups;
    }
}
