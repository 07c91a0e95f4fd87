/*
 * Shows one page of at most nine feature tiles in a grid, starting at an index chosen when the
 * fragment is created. Once the view exists, it subscribes to the application config and sorts the
 * configured features by priority. It appends a ticket-buying tile when ticket selling is enabled,
 * then hands this page's slice to a fresh grid adapter. A tap on the ticket tile opens the ticket
 * page. Any other tap builds the feature's fragment through the left menu's factory, marks it as
 * launched from the guide and swaps it into the activity's content.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.brivivel.android.app.adapters.FeaturesGridAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.android.app.AppObservable;
import rx.functions.Action1;

public class GuideDashboardGridFragment extends BaseAppFragment implements Injectable {
    @Inject KeenHelper mKeenHelper;
    @Inject HoustonProvider mHoustonProvider;
    private static final String PARAM_START_FROM = "GuideDashboardGridFragment.PARAM_START_FROM";

    /**
     * startFrom is the index of the first tile on this page; it is kept only in the arguments
     * bundle and read back each time the config arrives.
     */
    public static GuideDashboardGridFragment newInstance(final int startFrom) {
        Bundle args = new Bundle();
        args.putInt(PARAM_START_FROM, startFrom);
        final GuideDashboardGridFragment fragment = new GuideDashboardGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.grid_view) GridView gridView;

    @Override protected int getLayoutId() {
        return R.layout.fragment_guide_dashboard_grid;
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is registered to be dropped when the view is destroyed, and
        // bindFragment ties delivery to this fragment, so the callback works with the current
        // gridView.
        addOnDestroyViewSubscription(
                AppObservable.bindFragment(this,
                        mHoustonProvider.getApplicationConfig()
                ).subscribe(new Action1<AppStageConfig>() {
                            @Override
                            public void call(final AppStageConfig config) {
                                final int startFrom = getArguments().getInt(PARAM_START_FROM);
                                // A null feature list becomes an empty one, and copying before
                                // sorting leaves the config's own list in its received order.
                                final List<Feature> features = config.data.features != null
                                        ? new ArrayList<Feature>(config.data.features) : new ArrayList<Feature>();
                                Collections.sort(features, new DataUtils.PriorityComparator());

                                // Capacity leaves room for the one optional ticket tile.
                                final List<Feature> featureList = new ArrayList<>(features.size() + 1);
                                featureList.addAll(features);

                                final AppConfigDetails configDetails =
                                        (AppConfigDetails) config.data;

                                boolean buyTicketsFeatureEnabled = Utils.nullSafe(() ->
                                        configDetails.ticketing.settingsSellTickets, false);

                                // The ticket tile is appended after sorting, so it is last in the
                                // full list and appears only on the page whose range reaches the
                                // end.
                                if (buyTicketsFeatureEnabled) {//If tickets feature enabled.
                                    featureList.add(new BuyTicketsFeature(configDetails.ticketing.eventId, getActivity()));
                                }

                                // Example: 12 features plus the ticket tile make 13 items;
                                // startFrom 9 gives subList(9, 13), four tiles, and startFrom 0
                                // gives subList(0, 9). A startFrom beyond the list size makes
                                // subList throw IndexOutOfBoundsException.
                                final List<Feature> subFeatureList = featureList
                                        .subList(startFrom, Math.min(featureList.size(), startFrom + 9));

                                // A new adapter is built on every config emission and replaces
                                // whatever the grid showed before.
                                final FeaturesGridAdapter adapter = new FeaturesGridAdapter(getBaseActivity());

                                adapter.swap(subFeatureList);

                                gridView.setAdapter(adapter);
                            }
                        }
                )
        );
    }

    @OnItemClick(R.id.grid_view)
    public void onItemClick(final int position) {
        // position indexes this page's slice, not the full list, so item 0 on a page starting at 9
        // is the tenth entry.
        final Feature feature = (Feature) gridView.getAdapter().getItem(position);

        if (feature instanceof BuyTicketsFeature) {
            Utils.openEventbriteBuyTicketsPage(
                    getActivity(), ((BuyTicketsFeature) feature).mEventbriteEventId);
        }
        else {
            try {
                // Anything thrown while building or switching to the feature's fragment is caught
                // below and shown as an alert instead of changing content.
                final BaseFragment fragment =
                        LeftMenuFragment.getFeatureFragment(
                                mKeenHelper,
                                feature, // Feature for which create the Fragment
                                getBaseActivity());
                // The flag goes into the new fragment's existing arguments; if the factory left
                // them null, putBoolean throws and the catch shows the alert.
                final Bundle args = fragment.getArguments();
                args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                fragment.setArguments(args);
                getBaseActivity().switchContent(fragment);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Prefixing "" turns a null message into the text "null" rather than passing null
                // to the alert.
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        }
    }

}
