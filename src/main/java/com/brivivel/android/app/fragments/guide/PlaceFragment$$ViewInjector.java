/*
 * Fills PlaceFragment's seven view fields with ButterKnife: inject finds each required view by id
 * in the source, casts it and assigns it to the target, and reset sets every one of them back to
 * null. The views are the name and address labels, the map pin and bookmark images, and the
 * floating action menu with its bookmarks and navigate buttons, which PlaceFragment fills in and
 * wires once the config arrives.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class PlaceFragment$$ViewInjector<T extends PlaceFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'"),
                R.id.name_text_view, "field 'mNameTextView'");
        target.nameTextView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.address_text_view, "field 'mAddressTextView'"),
                R.id.address_text_view, "field 'mAddressTextView'");
        target.addressTextView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.map_pin, "field 'mMapPin'"),
                R.id.map_pin, "field 'mMapPin'");
        target.mapPin = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'"),
                R.id.bookmark_button, "field 'bookmarksButton'");
        target.bookmarksButton = (ImageView) view;
        // The menu_fab view becomes actionsMenu, the menu holding the menu_bookmarks and
        // menu_navigate buttons injected next; a missing id throws here with the quoted
        // description in the message.
        view = finder.castView((View) finder.findRequiredView(source, R.id.menu_fab, "field 'mActionsFam'"),
                R.id.menu_fab, "field 'mActionsFam'");
        target.actionsMenu = (FloatingActionMenu) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.menu_bookmarks, "field 'mBookmarksButton'"),
                R.id.menu_bookmarks, "field 'mBookmarksButton'");
        target.bookmarksFab = (FloatingActionButton) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.menu_navigate, "field 'mNavigationButton'"),
                R.id.menu_navigate, "field 'mNavigationButton'");
        target.navigateFab = (FloatingActionButton) view;
    }

    /**
     * Clears exactly the seven fields that inject assigned, so the fragment no longer refers to
     * any of these views.
     */
    @Override
    public void reset(T target) {
        target.nameTextView = null;
        target.addressTextView = null;
        target.mapPin = null;
        target.bookmarksButton = null;
        target.actionsMenu = null;
        target.bookmarksFab = null;
        target.navigateFab = null;
    }
}
