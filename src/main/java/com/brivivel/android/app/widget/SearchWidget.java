package com.brivivel.android.app.widget;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.brivivel.pro_show.R;

/**
 * Wraps the toolbar search item (R.id.action_search, inflated from R.menu.search) and reports the
 * typed query and the closing of the search field.
 */
public class SearchWidget {

    /**
     * Only the query change has to be implemented.
     */
    public abstract static class OnSearchQuerryChangedListener {

        /**
         * Called on every change of the text, with the whole text.
         */
        public abstract void onSearchQuerryChanged(String query);

        /**
         * Called when the search field is collapsed.
         */
        public void onSearchClosed() {
        }
    }

    private final MenuItem mMenuItem;
    private final SearchView mSearchView;

    private OnSearchQuerryChangedListener mListener;

    private SearchWidget(Activity activity, MenuItem menuItem) {
        mMenuItem = menuItem;
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        mSearchView.setQueryHint(activity.getString(R.string.search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is already reported while typing; submitting only hides the keyboard.
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mListener != null) {
                    mListener.onSearchQuerryChanged(newText);
                }
                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (mListener != null) {
                    mListener.onSearchClosed();
                }
                return true;
            }
        });
    }

    /**
     * The menu must already hold the search item.
     */
    public static SearchWidget from(Activity activity, Menu menu) {
        return new SearchWidget(activity, menu.findItem(R.id.action_search));
    }

    public void setVisible(boolean visible) {
        mMenuItem.setVisible(visible);
    }

    public void setOnSearchQuerryChangedListener(OnSearchQuerryChangedListener listener) {
        mListener = listener;
    }
}
