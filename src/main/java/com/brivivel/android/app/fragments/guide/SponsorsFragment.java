/*
 * Shows sponsors in a vertical list and opens a sponsor's details on tap. onCreate builds the
 * adapter from the injected bookmark controller, so that field must be set before onCreate runs.
 * onViewCreated then attaches the adapter to the recycler view bound from the layout. bindList
 * replaces the adapter's items with either one flat list or grouped sorted data, and
 * onSponsorClick reports the opened item before switching screens.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SponsorsFragment extends SearchableFeatureFragment<Sponsor, SponsorsFeature> implements Injectable {
    
    @Inject
    BookmarkController mBookmarkController;
    
    protected RecyclerView recyclerView;
    private SponsorsAdapter mSponsorsAdapter;
    
    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance, so the same adapter and its items are reattached
        // whenever the view is recreated.
        mSponsorsAdapter = new SponsorsAdapter(getActivity(), mBookmarkController);
        mSponsorsAdapter.setOnItemClickListener(sponsor -> onSponsorClick(sponsor));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1
        ));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(mSponsorsAdapter);

        mSponsorsAdapter.registerAdapterDataObserver(attachEmptyStateObserver(mSponsorsAdapter));
    }

    @Override
    public void bindList(List<Sponsor> persons, SponsorsFeature feature) {

        // An empty list is still set, so items from an earlier bind are cleared rather than left
        // showing.
        if (persons == null || persons.isEmpty()) {
            mSponsorsAdapter.setItems(Collections.emptyList());
        } else {
            DataUtils.SortedData<Sponsor> data = DataUtils.sortSponsors(
                    getActivity(), persons, feature
            );
            // For example, if the only group is "MANUAL", that group's list is passed on its own;
            // with groups such as two named tiers, the whole sorted data is passed so the grouping
            // is kept.
            if (data.groups.size() == 1 && data.groups.get(0).equals("MANUAL")) {
                // a single manually ordered group is shown as a flat list
                mSponsorsAdapter.setItems(data.data.get(data.groups.get(0)));
            } else {
                mSponsorsAdapter.setItems(data);
            }
        }
    }
    
    private void onSponsorClick(Sponsor sponsor) {
        // The detail view is logged with this feature's id before navigating away.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, sponsor.type, sponsor.id);
        getBaseActivity().switchContent(SponsorDetailsFragment.newInstance(sponsor));
    }
}
