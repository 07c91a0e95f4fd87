/*
 * Runs an in-app search screen driven by the query stream searchObs. Each query updates the
 * empty-list message, is lowercased and passed to a SearchEngine, and the resulting adapter
 * replaces the list's adapter on the main thread. A second subscription to the same stream reports
 * settled, non-empty queries to KeenHelper after a two-second pause. Closing the search view
 * returns to the guide's start fragment or finishes the activity, and preparing the menu expands
 * the search field and ties the guide tab bar to its focus. listView and emptyTextView must
 * already be bound when onViewCreated runs.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SearchFragment extends SearchableFragment implements Injectable {

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Inject
    BookmarkController mBookmarkController;

    @Inject
    SessionReminderController mSessionReminderController;

    /**
     * Its adapter is replaced with each search result; a null adapter clears the list.
     */
    ListView listView;

    /**
     * Serves as the list's empty view; its text is rewritten for every query.
     */
    TextView emptyTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.search);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // closing the search view navigates back: to the start fragment
        // in Guide, otherwise the activity is finished
        addSubscription(mSearchClosedObservable.take(1)
        .subscribe(ignored -> {
            // Because of take(1), only the first close of the search view is handled.
            if (getBaseActivity() instanceof GuideActivity) {
                ((GuideActivity)getBaseActivity()).onStartFragmentClick();
            } else {
                getBaseActivity().finish();
            }
        }));

        // The list shows this view whenever its adapter is null or has no items, so the message
        // appears both for empty queries and for empty results.
        listView.setEmptyView(emptyTextView);

        // A new engine is built on each view creation; its click listener forwards both arguments
        // and the current activity to handleObjectClick.
        final SearchEngine searchEngine = new SearchEngine(
                getBaseActivity(),
                mReactiveDataFacade,
                mBookmarkController,
                mSessionReminderController);
        searchEngine.setOnSearchableObjectClickListener((query, object) -> {
            handleObjectClick(query, object, getBaseActivity());
        });

        // switchMap drops a still-running search once a newer query arrives, so a slow earlier
        // result cannot overwrite a newer list.
        addSubscription(searchObs
                // update empty view
                .doOnNext(query -> {
                    // A null or empty query clears the message; any other query gets the formatted
                    // "no results" text.
                    if (TextUtils.isEmpty(query)) {
                        emptyTextView.setText("");
                    } else {
                        emptyTextView.setText(getString(R.string.no_results_found_for_s, query));
                    }
                })

                // could return null if query empty
                .switchMap(query -> {
                    // For example, an empty query emits a single null adapter, which clears the
                    // list while the empty text is blank.
                    if (TextUtils.isEmpty(query)) {
                        return Observable.just((MergeAdapter) null);
                    }
                    // Lowercasing makes "Keynote" and "keynote" run the same search.
                    return searchEngine.search(query.toLowerCase());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        searchAdapter -> {
                            // Runs on the main thread because of observeOn above, as view changes
                            // require.
                            listView.setAdapter(searchAdapter);
                        },
                        error -> {
                            // Errors are shown to the user; under Rx rules an error also ends this
                            // subscription.
                            Utils.userError(getActivity(), error,
                                    getString(R.string.error), "Fail");
                        }

                ));

        // report search query for keen after pause
        final KeenHelper keenHelper = getBaseActivity().getKeenHelper();

        // If "ke" and then "keynote" arrive within two seconds, only "keynote" is reported; empty
        // queries are dropped before distinctUntilChanged, so "a", "", "a" reports "a" just once.
        addSubscription(searchObs
                .debounce(2L, TimeUnit.SECONDS)
                .filter(q -> !TextUtils.isEmpty(q))
                .distinctUntilChanged()
                .subscribe(q -> {
                    Timber.d("app search report for \"%s\"", q);
                    keenHelper.reportAppSearch(q);
                }, error -> {
                    Timber.e(error, "some error during listening for app search");
                }));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        final SearchView.SearchAutoComplete searchSrcText = (SearchView.SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);
        // Hides the guide tab bar while the field has focus and shows it again when focus leaves;
        // nothing happens when getBaseActivity() returns null.
        searchSrcText.setOnFocusChangeListener((v, hasFocus) -> {
            if (getBaseActivity() != null) {
                if (hasFocus) {
                    if (getActivity() instanceof GuideActivity) {
                        ((GuideActivity)getActivity()).hideGuideTabBar();
                    }
                } else {
                    if (getActivity() instanceof GuideActivity) {
                        ((GuideActivity)getActivity()).showGuideTabBar();
                    }
                }
            }
        });
        // Expanding the action view opens the search field as soon as the menu is prepared.
        MenuItemCompat.expandActionView(searchMenuItem);
    }

    /**
     * The details fragment is chosen from the type and the object; when none is returned, the
     * click is ignored.
     */
    private static void handleObjectClick(String type, Object object, BaseActivity activity) {
        BaseAppFragment fragment = Utils.getItemDetailsFragment(type, object);
        if (fragment != null) {
            activity.switchContent(fragment);
        }
    }
}
