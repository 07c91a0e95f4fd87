/*
 * A base fragment that shows one Feature, looked up by id in the application config, inside a
 * pull-to-refresh layout. create packs the feature id and name into the arguments, and onCreate
 * reads the id back. onCreateView wraps the subclass content layout in the swipe layout.
 * onViewCreated wires refresh and waits for the config, then either hands the matching feature to
 * showFeature or switches to a TimeLineFragment when no feature has that id.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

public abstract class AbstractFeatureFragment<T extends Feature> extends SearchableFragment
    implements Injectable {

    @Inject
    protected HoustonProvider mHoustonProvider;

    @Inject
    BookmarkController mBookmarkController;

    @BriefcaseEventId
    @Inject
    protected String mBriefcaseEventId;

    protected TextView emptyTextView;

    protected TextView noContentTextView;

    protected SwipeRefreshLayout swipeRefresh;
    protected View contentView;

    protected String featureId;

    public static final String PARAM_TITLE = "AbstractFeatureFragment.PARAM_TITLE";

    public static <T extends Feature, F extends AbstractFeatureFragment<T>> F create(T feature,
                                                                                    Class<F> fragmentClass,
                                                                                    Context context) {
        Bundle params = new Bundle();
        // The literal key "featureId" must match the one onCreate reads back.
        params.putString("featureId", feature.id);
        params.putString(PARAM_TITLE, feature.name);

        // Fragment.instantiate builds the class by name with params as its arguments, so
        // fragmentClass needs a public no-argument constructor.
        return (F) Fragment.instantiate(context, fragmentClass.getName(), params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featureId = getArguments().getString("featureId");

        // removeOnDestroy is created by super.onCreate, so this add must follow that call;
        // provider errors are only logged here.
        addOnDestroySubscription(mHoustonProvider.errors()
                .subscribe(throwable -> Log.e("feature fragment", "checking error handling", throwable)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_abstract_feature, container, false);

        // Inflated without a parent and then added to the swipe layout, so the content root's own
        // layout attributes are not applied.
        contentView = inflater.inflate(getLayoutId(), null);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeRefresh.addView(contentView);

        // Injecting after the content is attached lets ButterKnife find R.id.empty_text and
        // R.id.no_content anywhere under rootView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super creates the view-scoped CompositeSubscription that the subscriptions below are
        // added to.
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh.setOnRefreshListener(() -> {
            Log.d("feature_fragment", "refreshing app");
            // Each pull adds a new subscription that lives until onDestroyView; each emitted
            // boolean turns the spinner on or off.
            addOnDestroyViewSubscription(mHoustonProvider.refresh().subscribe(refreshing -> swipeRefresh.setRefreshing(refreshing)));
        });
        swipeRefresh.setColorScheme(R.color.appearance_light_blue, R.color.appearance_green,
                R.color.appearance_yellow, R.color.appearance_red);


        addOnDestroyViewSubscription(mHoustonProvider.getApplicationConfig()
                .subscribe(appConfig -> {
                    // Runs on every config emission, so a later config lacking this feature also
                    // triggers the switch to the timeline.
                    Feature feature = appConfig.data.getFeatureById(featureId);
                    if (feature == null) {
                        getBaseActivity()
                                .switchContent(new TimeLineFragment(), Source.FRAGMENT, true, false);
                    } else {
                        //noinspection unchecked
                        showFeature((T) feature);
                    }
                }));
    }

    protected abstract void showFeature(T feature);

    /**
     * Hides both texts first. With zero items it shows noContentTextView when the search text is
     * empty, or lets Utils.setEmptyPlaceholderForSearch fill emptyTextView otherwise. For example,
     * 0 items with query "abc" gives the search placeholder, while 3 items shows neither text. The
     * caller must register the returned observer with the adapter for it to react to later
     * changes.
     */
    protected RecyclerView.AdapterDataObserver attachEmptyStateObserver(RecyclerView.Adapter adapter) {
        final RecyclerView.AdapterDataObserver emptyStateObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int size = adapter.getItemCount();
                emptyTextView.setVisibility(View.GONE);
                noContentTextView.setVisibility(View.GONE);
                if (size == 0) {
                    String query = searchSubject.getValue();
                    if (TextUtils.isEmpty(query)) {
                        noContentTextView.setVisibility(View.VISIBLE);
                    } else {
                        Utils.setEmptyPlaceholderForSearch(size, query, emptyTextView);
                    }
                }
            }
        };
        emptyStateObserver.onChanged(); // == init empty state
        return emptyStateObserver;
    }
}
