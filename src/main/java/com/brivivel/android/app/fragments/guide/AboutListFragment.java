/*
 * Lists the about sections of a feature. The adapter is created once in onCreate. onViewCreated
 * attaches it to a linear recycler view with dividers and an empty-state observer. bindList
 * refills it, sorting sections by priority and wiring a click that reports the item and opens an
 * AboutDetailsFragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.BottomItemDividerDecoration;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

public class AboutListFragment extends SearchableFeatureFragment<AboutSection, AboutFeature> {
    protected RecyclerView recyclerView;

    private AboutAdapter mAboutAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    public static AboutListFragment newInstance() {
        return new AboutListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onViewCreated, so the same adapter and its
        // data outlive a recreated view.
        mAboutAdapter = new AboutAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable divider = getResources().getDrawable(R.drawable.divider_light);
        recyclerView.addItemDecoration(new BottomItemDividerDecoration(divider));
        recyclerView.setAdapter(mAboutAdapter);
        mAboutAdapter.registerAdapterDataObserver(attachEmptyStateObserver(mAboutAdapter));
    }

    @Override
    public void bindList(List<AboutSection> sections, AboutFeature feature) {
        // The listener is replaced on every bind so that it captures the current feature. The
        // feature's id is reported with the clicked item's type and id, and this list's title
        // becomes the details page's feature title.
        mAboutAdapter.setOnClicklListener((about) -> {
            getBaseActivity().getKeenHelper().reportObjectDetails(feature.id, about.type, about.id);
            getBaseActivity().switchContent(AboutDetailsFragment.newInstance(getTitle(getActivity()), about.title, about.content));
        });
        if (sections != null) {
            Collections.sort(sections, new DataUtils.PriorityComparator());
        }
        // A null list skips sorting but is still passed to swap.
        mAboutAdapter.swap(sections);
    }
}
