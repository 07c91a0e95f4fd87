/*
 * Keeps the current search query as a stream that subclasses subscribe to, fed by a search widget
 * placed in the options menu. onCreate turns the options menu on so that onCreateOptionsMenu runs,
 * and that method swaps in the search menu item, wires the widget and resets the query to null.
 * Typed queries reach searchSubject lowercased, and empty text arrives as null. Closing the widget
 * first emits on the close stream and then clears the query. Because the query subject replays its
 * latest value, a subscriber that attaches later still receives the current query at once.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.brivivel.android.app.widget.SearchWidget;
import com.brivivel.pro_show.R;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class SearchableFragment extends BaseAppFragment {
    /**
     * Starts with null, so every new subscriber gets a value immediately; null means "no query",
     * and the widget path never emits an empty string.
     */
    protected final BehaviorSubject<String> searchSubject = BehaviorSubject.create((String) null);
    /**
     * onBackpressureBuffer buffers values that a downstream operator has not yet requested,
     * instead of letting the subject overrun it.
     */
    public final Observable<String> searchObs = searchSubject
            .asObservable()
            .onBackpressureBuffer();

    /**
     * A PublishSubject does not replay, so close events emitted before someone subscribes are
     * lost.
     */
    final PublishSubject<Void> mSearchClosedSubject = PublishSubject.create();
    public final Observable<Void> mSearchClosedObservable = mSearchClosedSubject
            .asObservable()
            .onBackpressureBuffer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never invokes onCreateOptionsMenu, and no search widget
        // is wired.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removing an existing search item before inflating keeps the menu from holding two of
        // them when it is rebuilt.
        if (menu.findItem(R.id.action_search) != null) {
            menu.removeItem(R.id.action_search);
        }
        inflater.inflate(R.menu.search, menu);

        if (getActivity() != null) {
            final SearchWidget searchWidget = SearchWidget.from(getActivity(), menu);
            searchWidget.setVisible(isSearchVisible());
            // A freshly built widget has no text, so the stream is reset to match it.
            searchSubject.onNext((String) null);
            searchWidget.setOnSearchQuerryChangedListener(new SearchWidget.OnSearchQuerryChangedListener() {
                @Override
                public void onSearchQuerryChanged(String query) {
                    // For example, "Spa" becomes "spa" and "" becomes null.
                    searchSubject.onNext(TextUtils.isEmpty(query) ? null : query.toLowerCase());
                }

                @Override
                public void onSearchClosed() {
                    // The close event is sent before the query is cleared, so close listeners run
                    // while the last query is still the current value.
                    mSearchClosedSubject.onNext((Void) null);
                    searchSubject.onNext((String) null);
                }
            });
        } else {
            // Without an activity no widget can be built, so the item just inflated is hidden.
            menu.findItem(R.id.action_search).setVisible(false);
        }

    }

    /**
     * Subclasses override this to hide the widget; the listener is still attached.
     */
    protected boolean isSearchVisible() {
        return true;
    }
}
