package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import timber.log.Timber;

/**
 * Allows filtering items within feature by query.
 * Extending class should override {@link #bindList(List, Feature)} to fill list with data.
 * Data is a list of items of the first generic type, which implements both {@link SearchableItem}
 * and {@link HasPriority}.
 *
 * @param <Z> list of this type will be filtered
 * @param <T> feature that provides the items filtered in {@link #showFeature(Feature)}
 */
public abstract class SearchableFeatureFragment<Z extends SearchableItem & HasPriority, T extends Feature & HasItems<Z>> extends AbstractFeatureFragment<T> {
    /**
     * Each query is mapped to a list: null items give an empty list, a null or empty query gives
     * all items, and otherwise only the items Utils.match accepts for the query.
     */
    @Override
    protected void showFeature(final T feature) {
        addOnDestroyViewSubscription(searchObs.distinctUntilChanged()
                .flatMap(q -> {
                    Timber.d("search query = %s", q);
                    // The null check on getItems() comes first, so the filter branch never sees a
                    // null item list.
                    return feature.getItems() == null ? Observable.just(Collections.<Z>emptyList()) :
                            TextUtils.isEmpty(q) ? Observable.just(feature.getItems()) :
                                    Observable.from(feature.getItems())
                                            .filter(item -> Utils.match(q, item))
                                            .toList();
                })
                .subscribe(services -> bindList(services == null ? new ArrayList<>() : services, feature),
                        error -> Timber.e(error, "ERROR"))
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // report only meaningful search queries
        KeenHelper keenHelper = getBaseActivity().getKeenHelper();
        // Each report carries this fragment's featureId. Only queries that pass the emptiness
        // check are sent to Keen.
        addOnDestroyViewSubscription(searchObs
                .debounce(2L, TimeUnit.SECONDS)
                .filter(query -> !TextUtils.isEmpty(query))
                .distinctUntilChanged()
                .subscribe(query -> {
                            Timber.d("feature search report for \"%s\"", query);
                            keenHelper.reportFeatureSearch(query, featureId);
                        },
                        error -> Timber.e(error, "some error during listening for feature search")
                ));
    }

    /**
     * Inflates list with data.
     * Data will be filtered by current search query
     *
     * @param services should NEVER be null
     * @param feature  feature the items belong to
     */
    abstract public void bindList(List<Z> services, T feature);
}
