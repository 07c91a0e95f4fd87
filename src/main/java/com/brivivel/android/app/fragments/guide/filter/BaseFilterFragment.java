package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.pro_show.R;

/**
 * Base class for filter fragments
 * Any methods may be overridden if needed
 *
 * @param <T> - filter data for specified filter parent
 */
public abstract class BaseFilterFragment<T extends FilterData> extends BaseAppFragment {
    public static final String RESULT_FILTER = "filter";

    Button applyButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_filter_base, container, false);

        final FrameLayout content = (FrameLayout) rootView.findViewById(R.id.content_frame);
        // The subclass layout goes into content_frame before inject, so views from both layouts
        // bind in one pass.
        inflater.inflate(getLayoutId(), content, true);

        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
        // applyButton was bound in onCreateView. The views are set up first so the count reflects
        // their initial state.
        updateApplyButton();
    }

    /**
     * Passes filter data back to the calling activity as its result and finishes it
     */
    protected void showResults() {
        final Intent filterResult = new Intent();
        // The filter travels under RESULT_FILTER, and the caller reads it back with that key.
        filterResult.putExtra(RESULT_FILTER, getFilterData());
        getActivity().setResult(Activity.RESULT_OK, filterResult);
        // Needs an attached activity. Closing it returns control to the list that asked for the
        // filter.
        getActivity().finish();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.filter);
    }

    /**
     * Clear all filters
     */
    protected void reset() {
        final T filterData = getFilterData();

        // clear() changes the object getFilterData returns, so subclasses must return their live
        // instance for reset to show.
        filterData.clear();

        setupViews();
        updateApplyButton();
    }

    /**
     * Update apply button to show how many items are matching current filter
     */
    protected void updateApplyButton() {
        final T filterData = getFilterData();

        // With no filter set, "show all" is shown and getResultCount is not called.
        if (filterData.isEmpty()) {
            applyButton.setText(R.string.show_all);
        } else {
            applyButton.setText(getString(R.string.show_d_results, getResultCount()));
        }
    }

    /**
     * @return specified filter data for concrete filter fragment
     */
    protected abstract T getFilterData();

    /**
     * Set up filter views
     */
    protected abstract void setupViews();

    /**
     * @return layout id for filter views
     */
    protected abstract int getLayoutId();

    /**
     * @return number of results for filter before applying it
     */
    protected abstract int getResultCount();
}
