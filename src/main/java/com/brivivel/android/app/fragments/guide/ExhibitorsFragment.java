/*
 * Lists the exhibitors of one feature in a vertical, searchable list with bookmarks, and opens an
 * exhibitor's detail screen on tap. The adapter is created in onCreate, before any view exists,
 * and attached to the recycler view in onViewCreated, so bindList relies on onCreate having run.
 * bindList turns incoming data into either a flat list or sorted groups. An empty-state observer
 * on the adapter reacts to each change.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ExhibitorsFragment extends SearchableFeatureFragment<Exhibitor, ExhibitorsFeature> implements Injectable {

    /**
     * Filled by the view injector from R.id.recycler_view and valid only between view creation and
     * the injector's reset.
     */
    RecyclerView mRecyclerView;

    @Inject BookmarkController mBookmarkController;

    private ExhibitorsAdapter mExhibitorsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExhibitorsAdapter = new ExhibitorsAdapter(getActivity(), mBookmarkController);
        mExhibitorsAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the adapter is attached, so the first rows are bound after the controller's
        // update call.
        mBookmarkController.updateBookmarks();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1
        ));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setAdapter(mExhibitorsAdapter);

        // The observer comes from the base class and is registered on each view creation, so the
        // adapter's item changes drive the empty state.
        mExhibitorsAdapter.registerAdapterDataObserver(attachEmptyStateObserver(mExhibitorsAdapter));
    }

    @Override
    public void bindList(List<Exhibitor> data, ExhibitorsFeature feature) {
        // Null and empty input both clear the adapter rather than keep the previous rows.
        if (data == null || data.isEmpty()) {
            mExhibitorsAdapter.setItems(Collections.<Exhibitor>emptyList());
            return;
        }

        DataUtils.SortedData sortedData = DataUtils.sortExhibitors(getActivity(), data, feature);

        // A single manual group is shown as a plain list without sections
        if (sortedData.groups.size() == 1 && sortedData.groups.get(0).equals("MANUAL")) {
            // The lone group's list is fetched from the grouped map by its key and passed as a
            // flat list.
            mExhibitorsAdapter.setItems(sortedData.data.get(sortedData.groups.get(0)));
        } else {
            mExhibitorsAdapter.setItems(sortedData);
        }
    }

    private void onItemClick(Exhibitor item) {
        // Reports the opened item with the feature id, item type and item id before switching
        // content to a details screen built from the same item.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, item.type, item.id);
        getBaseActivity().switchContent(ExhibitorDetailsFragment.newInstance(item));
    }
}
