/*
 * Lists speakers in a RecyclerView as a searchable feature screen with bookmark state. The adapter
 * is made in onCreate, before any view exists, and is attached to the RecyclerView in
 * onViewCreated. bindList takes the speakers and their feature and pushes either a flat list or
 * grouped data into that adapter. Tapping a speaker logs the object view and opens its details.
 * onResume reloads bookmarks and redraws every row.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SpeakersFragment extends SearchableFeatureFragment<Speaker, SpeakersFeature>
        implements Injectable {

    @Inject
    BookmarkController mBookmarkController;

    protected RecyclerView recyclerView;

    private SpeakersAdapter mSpeakersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter keeps the injected bookmark controller, so the same instance that onResume
        // refreshes drives the row state.
        mSpeakersAdapter = new SpeakersAdapter(getActivity(), mBookmarkController);
        mSpeakersAdapter.setOnItemClickListener(item -> onSpeakerClick(item));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Section headers and list rows get different divider drawables.
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.default_bg_color));
        recyclerView.setAdapter(mSpeakersAdapter);

        // The observer is registered after setAdapter, so items later pushed by bindList reach the
        // observer returned by attachEmptyStateObserver.
        mSpeakersAdapter.registerAdapterDataObserver(attachEmptyStateObserver(mSpeakersAdapter));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindList(List<Speaker> speakers, SpeakersFeature feature) {
        // A null list and an empty list both replace the adapter contents with an empty list, so
        // old rows do not stay on screen.
        if (speakers != null && !speakers.isEmpty()) {
            DataUtils.SortedData sortedSpeakers = DataUtils.sortSpeakers(getActivity(), speakers, feature);

            // When sorting yields exactly one group and its key is "MANUAL", only that group's
            // list is passed in flat. Any other result, such as two groups, goes in as the whole
            // SortedData.
            if (sortedSpeakers.groups.size() == 1
                    && sortedSpeakers.groups.get(0).equals("MANUAL")) {
                mSpeakersAdapter.setItems(sortedSpeakers.data.get(sortedSpeakers.groups.get(0)));
            } else {
                mSpeakersAdapter.setItems(sortedSpeakers);
            }
        } else {
            mSpeakersAdapter.setItems(Collections.<Speaker>emptyList());
        }
    }

    private void onSpeakerClick(Speaker speaker) {
        // The view is reported with the feature id and the speaker's type and id before the screen
        // switches.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, speaker.type, speaker.id);
        getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(speaker));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bookmarks may have changed while another screen was shown; notifyDataSetChanged then
        // redraws every row with the refreshed state.
        mBookmarkController.updateBookmarks();
        mSpeakersAdapter.notifyDataSetChanged();
    }
}
