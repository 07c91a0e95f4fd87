/*
 * Builds the guide's home screen from the application config. A header is styled from the config's
 * appearance, and a pager gets one page per feature, sorted by priority, plus a ticket page when
 * ticket selling is on. Two separate subscriptions to the same config stream are tied to the
 * view's lifetime through addOnDestroyViewSubscription. Each config emission therefore restyles
 * the header and rebuilds the pager adapter. The page indicator is hidden when only one page
 * exists.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.pager.PagerDashboardAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.pro_show.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GuideDashboardFragment extends BaseAppFragment implements Injectable {

    ViewPager mViewPager;
    HeaderView mHeaderView;
    CirclePageIndicator mCirclePageIndicator;

    /**
     * Must be injected before onViewCreated, since both subscriptions read from it there.
     */
    @Inject HoustonProvider mHoustonProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(
                mHoustonProvider.getApplicationConfig()
                        .subscribe((AppStageConfig config) -> {
                            // Any exception from the cast or from applying the appearance shows
                            // the header placeholder instead of ending the subscription with an
                            // error.
                            try {
                                mHeaderView.setApperence(((AppConfigDetails) config.data).appearance);
                                mHeaderView.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                mHeaderView.showPlaceholder();
                            }
                        })
        );

        addOnDestroyViewSubscription(
                mHoustonProvider.getApplicationConfig()
                        .map((AppStageConfig config) -> {
                            List features;

                            // Copies the features so sorting never reorders the config's own list;
                            // a null list gives an empty pager source.
                            if (config.data.features != null)
                                features = new ArrayList<>(config.data.features);
                            else
                                features = new ArrayList<>();

                            Collections.sort(features, new DataUtils.PriorityComparator());

                            // One extra slot for the optional ticket page
                            ArrayList mergedList = new ArrayList<>(features.size() + 1);

                            mergedList.addAll(features);

                            AppConfigDetails configDetails = (AppConfigDetails) config.data;
                            // Appends the ticket page after all sorted features, so it is always
                            // the last page; false is the fallback value given to nullSafe for the
                            // flag.
                            if (Utils.nullSafe(() -> configDetails.ticketing.settingsSellTickets, false)) {
                                mergedList.add(new BuyTicketsFeature(configDetails.ticketing.eventId, getActivity()));
                            }

                            return mergedList;
                        })
                        .subscribe((ArrayList featureList) -> {
                            // A new adapter built with the child fragment manager replaces the old
                            // one on every emission, so the pages belong to this fragment.
                            PagerDashboardAdapter adapter = new PagerDashboardAdapter(getChildFragmentManager(), featureList);
                            mViewPager.setAdapter(adapter);

                            // With one page, for example a single feature and no ticket page, the
                            // indicator is hidden.
                            if (mViewPager.getAdapter().getCount() == 1) {
                                mCirclePageIndicator.setVisibility(View.GONE);
                            } else {
                                mCirclePageIndicator.setVisibility(View.VISIBLE);
                                mCirclePageIndicator.setViewPager(mViewPager);

                                // The radius is in dp and is scaled by density: at a density of
                                // 2.0 the dots get a 6-pixel radius.
                                float radius = 3;
                                int color0 = Color.TRANSPARENT;
                                float density = getResources().getDisplayMetrics().density;
                                mCirclePageIndicator.setBackgroundColor(color0);
                                mCirclePageIndicator.setRadius(radius * density);
                                mCirclePageIndicator.setFillColor(0xFF8C8C8C);
                                mCirclePageIndicator.setPageColor(0xFFCCCCCC);
                                mCirclePageIndicator.setStrokeWidth(0);
                            }
                        })
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the home button is disabled again whenever the dashboard comes
        // back into view.
        getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public GuideActivity getBaseActivity() {
        return (GuideActivity) super.getBaseActivity();
    }
}
