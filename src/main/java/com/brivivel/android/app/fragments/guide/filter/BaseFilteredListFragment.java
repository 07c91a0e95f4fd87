/*
 * Shows a searchable list whose items are narrowed by a filter chosen on a modal screen.
 * Subclasses supply the metadata stream, item loading, the filter object, the per-item predicate
 * and where filtered items go. onViewCreated turns search text and metadata into a shared items
 * stream and combines it with filterSubject to push filtered lists to the adapter and results
 * panel. onCreate must create filterSubject before the view is wired, and onResume uses the
 * metadataObservable built in onViewCreated. onActivityResult feeds a filter returned from the
 * modal back into filterSubject.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.FilterPanelController;
import com.brivivel.pro_show.R;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class BaseFilteredListFragment<Filter extends FilterData, Item extends SearchableItem, FeatureMetadata>
        extends BaseAppFragment {

    /**
     * Preference key recording that the one-time filter tooltip has already been shown.
     */
    public static final String FILTER_TOOLTIP_SHOWED = "filter_tooltip_showed";

    Toolbar mToolbar;
    SearchView mSearchView;
    RecyclerView mRecyclerView;
    View mFilterResultsView;
    TextView mEmptyText;

    private MenuItem mFilterMenu;
    /**
     * Holds the current filter and replays it to each new subscriber, so combining it with the
     * items always has a filter to pair with.
     */
    protected BehaviorSubject<Filter> filterSubject;
    FilterPanelController filterPanelController;
    private Observable<FeatureMetadata> metadataObservable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_attendee_list;
    }

    /**
     * By default the menu is enabled whenever more than one item is present. Subclasses can narrow
     * this.
     */
    protected boolean isFilterEnabled(List<Item> items, FeatureMetadata metadata) {
        return true;
    }

    protected boolean isFilterAllowed(FeatureMetadata metadata) {
        return true;
    }

    protected abstract Observable<Item> loadItems(FeatureMetadata metadata);
    protected abstract boolean filterItem(Item item, Filter filter);
    /**
     * Receives the items and metadata that were current when the menu item was clicked.
     */
    protected abstract BaseFilterFragment getFilterFragment(List<Item> items, FeatureMetadata metadata);
    protected abstract Observable<FeatureMetadata> observeMetadata();
    protected abstract Filter getFilter();
    protected abstract void setItemsToAdapter(List<Item> items);

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeded with getFilter() so filtering can emit as soon as items arrive, before the user
        // has chosen any filter.
        this.filterSubject = BehaviorSubject.create(getFilter());
    }

    @Override
    public void onResume() {
        super.onResume();

        // take(1) reacts only to the first metadata value after each resume. When filtering is not
        // allowed, no tooltip is shown.
        addOnPauseSubscription(metadataObservable
                .take(1)
                .filter(this::isFilterAllowed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    int normalMargin = getResources().getDimensionPixelSize(R.dimen.normal_margin);
                    int smallMargin = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);

                    SharedPreferences prefs = getBaseActivity().getAppSharedPreferences();
                    // The tooltip appears only once because the flag is written right after it is
                    // started.
                    if (prefs.getBoolean(FILTER_TOOLTIP_SHOWED, false)) {
                        return;
                    }
                    addOnPauseSubscription(Utils.showTooltip(getActivity(), getString(R.string.filter_search_results),
                            new Point(smallMargin, Utils.getActionBarSize(getActivity()) - normalMargin)));
                    prefs.edit().putBoolean(FILTER_TOOLTIP_SHOWED, true).apply();
                }));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.setupDefaultToolbar(getBaseActivity(), mToolbar);
        mToolbar.inflateMenu(R.menu.filter);

        mFilterMenu = mToolbar.getMenu().findItem(R.id.menu_filter);

        // Clearing mutates the same object that getFilter() returns and then re-emits it, so
        // subscribers see the emptied filter and the panel hides.
        filterPanelController = new FilterPanelController(getBaseActivity(), mFilterResultsView, () -> {
            getFilter().clear();
            filterSubject.onNext(getFilter());
            changeFilterPanelVisibility(false);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setBackgroundColor(Color.WHITE);

        // Seeded with the query already in the view, so the search starts from that text.
        BehaviorSubject<String> queryObs = BehaviorSubject.create(mSearchView.getQuery().toString());
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit handling to the SearchView. Only text changes
                // drive the query stream.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                queryObs.onNext(text);
                return true;
            }
        });

        // replay(1).refCount() shares one upstream subscription and hands the latest metadata to
        // later subscribers, such as the one in onResume.
        metadataObservable = observeMetadata().replay(1).refCount();
        // Each emission is an inner Observable of items for the current query and metadata.
        // Sharing it lets the menu and filter pipelines work from the same latest stream.
        Observable<Observable<Item>> itemsObservable = RxUtils.search(queryObs,
                metadataObservable.map(metadata -> loadItems(metadata)))
                .replay(1).refCount();

        addOnDestroyViewSubscription(Observable.combineLatest(metadataObservable,

                itemsObservable.flatMap(items -> items.toList()),

                Pair::create)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    FeatureMetadata meta = pair.first;
                    List<Item> items = pair.second;

                    if (isFilterAllowed(meta)) {
                        // A list of zero or one items disables the menu whatever isFilterEnabled
                        // says. For example, one item gives false.
                        boolean filterEnabled = items.size() > 1 && isFilterEnabled(items, meta);

                        // A disabled menu icon is dimmed to alpha 155, compared with 255 when
                        // enabled.
                        mFilterMenu.getIcon().setAlpha(filterEnabled ? 255 : 155);
                        mFilterMenu.setEnabled(filterEnabled);

                        // The listener is replaced on every emission, so it captures the latest
                        // items and metadata for building the filter screen.
                        mToolbar.setOnMenuItemClickListener(menuItem -> {
                            if (menuItem.getItemId() == R.id.menu_filter) {
                                BaseFilterFragment filterFragment = getFilterFragment(items, meta);
                                // Uses request code 0. onActivityResult only checks for RESULT_OK,
                                // not the request code.
                                startActivityForResult(ModalActivity.intent(getBaseActivity(), filterFragment), 0);
                                return true;
                            }
                            return false;
                        });
                    } else {
                        mFilterMenu.setVisible(false);
                    }
                }, error -> Timber.e(error, "filter menu error")));

        addOnDestroyViewSubscription(

                Observable.combineLatest(itemsObservable, filterSubject,
                        (items, filter) -> {
                            Timber.d("something changed");
                            // Filtering runs over the latest items stream, so a change in query,
                            // metadata or filter re-filters the whole list.
                            return items.filter(item -> filterItem(item, filter));
                        })

                        .flatMap(o -> o.toList())

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filtered -> {
                            filterPanelController.setFilteredResultCount(filtered.size());
                            setItemsToAdapter(filtered);
                            // The empty placeholder is decided from the filtered list together
                            // with the current search view.
                            Utils.setEmptyPlaceholderForSearch(filtered, mSearchView, mEmptyText);
                        }, error -> Timber.e(error, "filtering error")));

        addOnDestroyViewSubscription(
                filterSubject.subscribe(filter -> changeFilterPanelVisibility(!filter.isEmpty())));
    }

    /**
     * Hiding the panel also switches the menu icon back to the outline drawable.
     */
    private void changeFilterPanelVisibility(boolean visible) {
        mFilterResultsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mFilterMenu.setIcon(visible ?
                R.drawable.ic_filter_filled : R.drawable.ic_filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Expects the modal to return the filter under the key "filter". The returned instance
            // replaces the current one in the subject, which re-runs filtering and updates panel
            // visibility.
            Filter filter = data.getParcelableExtra("filter");
            filterSubject.onNext(filter);
            mSearchView.clearFocus();
        }
    }
}
