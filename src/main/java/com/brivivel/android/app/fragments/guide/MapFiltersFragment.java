/*
 * Presents place groups as a checkable list and counts how many places pass the current selection.
 * The selection lives in PlacesFilterData, a parcelable set of group ids. That set is handed to
 * the adapter by reference, so the adapter and onGroupClick share one set. setupViews prepends an
 * "all" item, and onGroupClick toggles ids and keeps "id_all" in step with the other items. After
 * each click it refreshes the adapter and asks the base class to update its apply button.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.MapGroupsAdapter;
import com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment;
import com.brivivel.android.app.fragments.guide.filter.FilterData;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MapFiltersFragment extends BaseFilterFragment {

    @InjectView(R.id.recycler_view) RecyclerView recyclerView;

    private MapGroupsAdapter mGroupsAdapter;

    /**
     * groups and places are read without null checks by setupViews and getResultCount; places is
     * only counted, never shown.
     */
    ArrayList<Group> groups;
    ArrayList<Place> places;

    /**
     * Dereferenced without a null check by setupViews, getResultCount and onGroupClick, so it must
     * be assigned before any of them runs.
     */
    PlacesFilterData placesFilterData;

    public static class PlacesFilterData implements FilterData {

        public static final Parcelable.Creator<PlacesFilterData> CREATOR = new Parcelable.Creator<PlacesFilterData>() {
            public PlacesFilterData createFromParcel(Parcel source) {
                // Only the group ids travel through the Parcel; since they come from a HashSet,
                // their order is not preserved, which a set does not need.
                PlacesFilterData target = new PlacesFilterData();
                ArrayList<String> groupIds = new ArrayList<>();
                source.readStringList(groupIds);
                target.filteredGroups.addAll(groupIds);
                return target;
            }

            public PlacesFilterData[] newArray(int size) {
                return new PlacesFilterData[size];
            }
        };

        /**
         * Besides real group ids, this can hold the markers "id_all" and "id_uncategorized".
         */
        public Set<String> filteredGroups = new HashSet<>();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(new ArrayList<>(filteredGroups));
        }

        @Override
        public boolean isEmpty() {
            return filteredGroups.isEmpty();
        }

        @Override
        public void clear() {
            filteredGroups.clear();
        }

        /**
         * Empty set: every place passes. Otherwise the place's group must be selected; a place
         * without a group counts as "id_uncategorized".
         */
        public boolean check(Place place) {
            if (isEmpty()) {
                return true;
            }
            String groupId = TextUtils.isEmpty(place.getGroupId()) ? Group.ID_UNCATEGORIZED : place.getGroupId();
            return filteredGroups.contains(groupId);
        }
    }

    @Override
    protected FilterData getFilterData() {
        return getPlacesFilterData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    protected PlacesFilterData getPlacesFilterData() {
        return placesFilterData;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                false,
                1
        ));
    }

    @Override
    protected void setupViews() {
        // The adapter gets the live filteredGroups set, so later changes made by onGroupClick show
        // up after the refresh.
        mGroupsAdapter = new MapGroupsAdapter(getActivity(), placesFilterData.filteredGroups);
        recyclerView.setAdapter(mGroupsAdapter);

        // Copying into a LinkedList leaves the groups field unchanged while the "all" item is
        // inserted at index 0.
        final List<Group> groupsToDisplay = new LinkedList<>(groups);
        final Group all = Group.all(getActivity());
        groupsToDisplay.add(0, all);
        mGroupsAdapter.setOnItemClickListener(value -> onGroupClick((Group) value));
        mGroupsAdapter.swap(groupsToDisplay);
    }

    @Override
    protected int getResultCount() {

        // Uses the same check the filter applies. Example: 5 places in group A, 3 in B and 2
        // without a group give 5 with only A selected, 7 with A and "id_uncategorized", and 10
        // with nothing selected.
        int count = 0;

        for (Place place : places) {
            if (placesFilterData.check(place)) {
                count++;
            }
        }

        return count;
    }


    public void onGroupClick(final Group checkedGroup) {
        // checked is true when the clicked id was not yet in the set, so each click toggles that
        // one id.
        final boolean isAllGroup = checkedGroup.id.equals("id_all");
        final boolean checked = !placesFilterData.filteredGroups.contains(checkedGroup.id);

        if (checked) {
            placesFilterData.filteredGroups.add(checkedGroup.id);
        }
        else {
            placesFilterData.filteredGroups.remove(checkedGroup.id);
        }

        final List<Group> groups = mGroupsAdapter.getItems();

        // Toggling "all" either adds every displayed id, "id_all" included, or clears the whole
        // set, including any uncategorized marker.
        if (isAllGroup) {
            if (checked) {
                for (Group group : groups) {
                    placesFilterData.filteredGroups.add(group.id);
                }
            }
            else {
                placesFilterData.filteredGroups.clear();
            }
        }
        else {

            // Example: 4 groups plus "all" make 5 items; selecting the fourth group brings the set
            // to 4, equal to 5 - 1, so "id_all" is added. Deselecting a group later leaves 3
            // groups plus "id_all", which is 4 but contains "id_all", so it is removed.
            if (placesFilterData.filteredGroups.size() == groups.size() - 1 // the "all" item is not counted
                    && !placesFilterData.filteredGroups.contains("id_all")) {
                placesFilterData.filteredGroups.add("id_all");
            }
            else {
                placesFilterData.filteredGroups.remove("id_all");
            }
        }

        // The whole adapter is refreshed because one click can change the check state of every row
        // through the "all" rules.
        mGroupsAdapter.notifyDataSetChanged();
        updateApplyButton();
    }

}
