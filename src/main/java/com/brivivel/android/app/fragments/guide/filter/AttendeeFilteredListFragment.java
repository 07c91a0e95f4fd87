/*
 * Shows attendees as a filterable list on top of BaseFilteredListFragment. Attendee data comes
 * from the injected facade's update stream. loadItems sorts it by badge name, and filterItem tests
 * each attendee against AttendeeFilterData. The adapter displays the results, and a click on an
 * item opens that attendee's profile. getFilters collects the distinct badge tags and social
 * networks across the attendees; these decide whether filtering is offered and feed the
 * AttendeeFilterFragment. The filter starts empty, or holds one tag when the fragment comes from
 * newInstance.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

public class AttendeeFilteredListFragment extends BaseFilteredListFragment<AttendeeFilterData, Attendee, List<Attendee>> implements Injectable {

    /**
     * Default empty filter; AttendeeFilteredListFragmentBuilder.injectArguments replaces it when
     * the arguments carry "filterData".
     */
    AttendeeFilterData filterData = new AttendeeFilterData();

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Inject
    BookmarkController mBookmarkController;

    private AttendeeAdapter mAttendeeAdapter;

    /**
     * Presets the filter to the single given tag id and passes it through the builder, so it
     * travels in the fragment's arguments as a Parcelable.
     */
    public static AttendeeFilteredListFragment newInstance(String tagId) {
        AttendeeFilterData data = new AttendeeFilterData();
        data.tagIds.add(tagId);

        return new AttendeeFilteredListFragmentBuilder()
                .filterData(data)
                .build();
    }

    @Override
    protected AttendeeFilterData getFilter() {
        return filterData;
    }

    @Override
    protected Observable<List<Attendee>> observeMetadata() {
        return mReactiveDataFacade.getAttendeeAllUpdates();
    }

    @Override
    protected boolean isFilterEnabled(List<Attendee> items, List<Attendee> allAttendees) {
        // Only the items are examined. The result is true when any attendee offers a tag or a
        // listed network, that is, when there is something to filter by.
        Pair<ArrayList<BadgeTag>, ArrayList<SocialNetwork>> filters = getFilters(items);
        return !filters.first.isEmpty() || !filters.second.isEmpty();
    }

    @Override
    protected Observable<Attendee> loadItems(List<Attendee> items) {
        // Sorts the caller's list in place, ignoring case, so "alice" comes before "Bob".
        Collections.sort(items, (lhs, rhs) -> lhs.badge.attrs.name.compareToIgnoreCase(rhs.badge.attrs.name));

        return Observable.from(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here so it already exists when onViewCreated attaches it to the
        // RecyclerView; a click replaces the content with the profile fragment for that attendee's
        // id.
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), mBookmarkController);
        mAttendeeAdapter.setOnItemClickListener(attendee -> getBaseActivity().switchContent(
                AttendeeProfileFragmentBuilder.newAttendeeProfileFragment(attendee.id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bookmark state is refreshed each time the view is rebuilt, so the adapter's bookmark
        // marks are current.
        mBookmarkController.updateBookmarks();

        Drawable dividerStart = getResources().getDrawable(R.drawable.divider_guide_section_header);
        Drawable dividerEnd = getResources().getDrawable(R.drawable.divider_guide_list);
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(dividerStart, dividerEnd, 1));
        mRecyclerView.setAdapter(mAttendeeAdapter);
    }

    public AttendeeFilterFragment getFilterFragment(List<Attendee> items, List<Attendee> allAttendees) {
        Pair<ArrayList<BadgeTag>, ArrayList<SocialNetwork>> filters = getFilters(items);

        // The filter fragment gets StrippedAttendee copies built from each item, not the Attendee
        // objects themselves.
        ArrayList<StrippedAttendee> stripped = new ArrayList<>(items.size());
        for (Attendee attendee : items) {
            stripped.add(new StrippedAttendee(attendee));
        }

        // The current filter comes from filterSubject, so the filter screen opens with the choices
        // already applied.
        return new AttendeeFilterFragmentBuilder(filters.first, stripped, filterSubject.getValue(), filters.second).build();
    }

    @Override
    public void setItemsToAdapter(List<Attendee> items) {
        mAttendeeAdapter.setItems(items);
    }

    @Override
    public boolean filterItem(Attendee item, AttendeeFilterData filterData) {
        return filterData.filter(item);
    }

    /**
     * Returns the distinct badge tags sorted by id, and the social networks in the order they are
     * first found. Tags are deduplicated by id, and the first BadgeTag seen for an id is kept. For
     * example, attendees tagged [b, a] and [a, c] give the tags [a, b, c]. An empty list gives two
     * empty lists.
     */
    private static Pair<ArrayList<BadgeTag>, ArrayList<SocialNetwork>> getFilters(List<Attendee> attendees) {
        ArrayList<BadgeTag> tags = new ArrayList<>();
        ArrayList<SocialNetwork> networks = new ArrayList<>();

        Set<String> tagIds = new HashSet<>();

        for (Attendee attendee : attendees) {
            for (SocialNetwork network : SocialNetwork.values()) {
                // The brivivel network is never offered as a choice. Networks appear in the order
                // the attendees first reveal them.
                if (!network.equals(SocialNetwork.brivivel) && attendee.profile.hasSocialNetwork(network) && !networks.contains(network)) {
                    networks.add(network);
                }
            }

            // Attendees whose badge has no tag list are skipped for tags but still count for
            // networks.
            if (attendee.badge.attrs.tags != null) {
                for (BadgeTag tag : attendee.badge.attrs.tags) {
                    if (!tagIds.contains(tag.id)) {
                        tagIds.add(tag.id);
                        tags.add(tag);
                    }
                }
            }
        }

        Collections.sort(tags, Utils.compareBy(tag -> tag.id));
        return Pair.create(tags, networks);
    }
}
