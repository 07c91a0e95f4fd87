/*
 * Lists every configured feature under a header styled from the app's appearance settings, adding
 * a ticket-buying entry when ticket selling is enabled. Once the view exists, it makes two
 * separate subscriptions to the application config. One styles or hides the header. The other maps
 * the config to a priority-sorted feature list and puts it into a fresh list adapter. Both
 * subscriptions are dropped when the view is destroyed. Tapping the ticket entry opens the ticket
 * page. Any other entry is built into its fragment, marked as launched from the guide and swapped
 * into the guide activity's content.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.FeaturesGuideListAdapter;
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
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;

public class GuideDashboardListFragment extends BaseAppFragment implements Injectable {

    @Inject KeenHelper mKeenHelper;
    @Inject HoustonProvider mHoustonProvider;
    public static GuideDashboardListFragment newInstance() {
        return new GuideDashboardListFragment();
    }

    @InjectView(R.id.header_view) HeaderView headerView;
    @InjectView(R.id.list) ListView listView;

    @Override protected int getLayoutId() {
        return R.layout.fragment_guide_dashboard_list;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       // These subscriptions are not wrapped with AppObservable.bindFragment, so the callbacks run
       // on whatever schedule the provider's observable delivers on.
       addOnDestroyViewSubscription(mHoustonProvider.getApplicationConfig().subscribe(new Action1<AppStageConfig>() {
            @Override
            public void call(final AppStageConfig appStageConfig) {
                try {
                    // Anything thrown in this block, including a ClassCastException when the data
                    // is not an AppConfigDetails, hides the header instead of propagating.
                    final AppConfigDetails config = (AppConfigDetails) appStageConfig.data;
                    headerView.setApperence(config.appearance);
                    headerView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    headerView.setVisibility(View.GONE);
                }
            }
        }));
       // Unlike the grid page there is no paging here: each emission maps to one complete list of
       // all features.
       addOnDestroyViewSubscription(mHoustonProvider.getApplicationConfig().map(new Func1<AppStageConfig, ArrayList<Feature>>() {
                                @Override
                                public ArrayList<Feature> call(final AppStageConfig config) {
                                    final List<Feature> features;

                                    if (config.data.features != null) {
                                        features = new ArrayList<>(config.data.features);
                                    }
                                    else {
                                        features = new ArrayList<>();
                                    }

                                    // Collections.sort is stable, so features the comparator ranks
                                    // equal keep their config order.
                                    Collections.sort(features, new DataUtils.PriorityComparator());

                                    final List<Feature> featureList = new ArrayList<>(features.size() + 1);
                                    featureList.addAll(features);

                                    final AppConfigDetails configDetails =
                                            (AppConfigDetails) config.data;

                                    boolean buyTicketsFeatureEnabled = Utils.nullSafe(() ->
                                            configDetails.ticketing.settingsSellTickets, false);

                                    // Appended after sorting, the ticket entry is always last
                                    // regardless of priority.
                                    if (buyTicketsFeatureEnabled) {//If tickets feature enabled.
                                        featureList.add(new BuyTicketsFeature(configDetails.ticketing.eventId, getActivity()));
                                    }
                                    // The cast holds because featureList is created as an
                                    // ArrayList above.
                                    return (ArrayList<Feature>) featureList;
                                }
                            }

       ).subscribe(new Action1<ArrayList<Feature>>() {
           @Override
           public void call(final ArrayList<Feature> features) {
               // Each emission gets a new adapter that replaces the previous one on the list.
               final FeaturesGuideListAdapter adapter = new FeaturesGuideListAdapter(getBaseActivity());
               adapter.swap(features);
               listView.setAdapter(adapter);
           }
       }));
    }

    //fixme two same methods in this fragment and in GuideDashboardGridFragment
    @OnItemClick(R.id.list)
    protected void onFeatureClick(final int position) {
        // The cast assumes the adapter's items are the Feature objects passed to swap above.
        final Feature feature = (Feature) listView.getAdapter().getItem(position);

        if (feature instanceof BuyTicketsFeature) {
            Utils.openEventbriteBuyTicketsPage(
                    getActivity(), ((BuyTicketsFeature) feature).mEventbriteEventId);
        }
        else {
            try {
                final BaseFragment fragment =
                        LeftMenuFragment.getFeatureFragment(
                                mKeenHelper,
                                feature, // Feature for which create the Fragment
                                getBaseActivity());
                // As on the grid page, if the factory left arguments null, putBoolean throws and
                // the catch shows the alert.
                final Bundle args = fragment.getArguments();
                args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                fragment.setArguments(args);
                getBaseActivity().switchContent(fragment);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Prefixing "" turns a null message into the text "null".
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * The return type is narrowed to GuideActivity. The cast throws ClassCastException if this
     * fragment is hosted by any other activity.
     */
    @Override
    public GuideActivity getBaseActivity() {
        return ((GuideActivity) super.getBaseActivity());
    }
}
