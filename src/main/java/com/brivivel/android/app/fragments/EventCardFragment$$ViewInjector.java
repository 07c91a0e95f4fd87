/*
 * Binds the fragment's view fields from a layout source and clears them again. inject looks up
 * each required view by its resource id through the ButterKnife finder, casts it to the field's
 * type and stores it on the target. reset sets the same eight fields back to null, so inject must
 * have run before any code reads them.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.pro_show.R;

/**
 * Injector
 */
public class EventCardFragment$$ViewInjector<T extends EventCardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is not found in source, and the quoted text only
        // names the binding in that failure message; the order of the lookups does not matter.
        view = finder.findRequiredView(source, R.id.rich_text_view, "field 'description'");
        target.description = (RichTextView) finder.castView(view, R.id.rich_text_view, "field 'description'");
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = (TextView) finder.castView(view, R.id.location, "field 'location'");
        view = finder.findRequiredView(source, R.id.venue, "field 'venue'");
        target.venue = (TextView) finder.castView(view, R.id.venue, "field 'venue'");
        view = finder.findRequiredView(source, R.id.check_in_button, "field 'mCheckInButton'");
        target.checkInButton = (BrivivelButton) finder.castView(view, R.id.check_in_button, "field 'mCheckInButton'");
        view = finder.findRequiredView(source, R.id.buy_tickets, "field 'mBuyTicketsButton'");
        // The buy-tickets view is stored as a plain View, so no cast is made.
        target.buyTicketsButton = view;
        view = finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
        target.headerView = (HeaderView) finder.castView(view, R.id.header_view, "field 'mHeaderView'");
        view = finder.findRequiredView(source, R.id.mapImageView, "field 'staticMapImageView'");
        target.mapImageView = (ImageView) finder.castView(view, R.id.mapImageView, "field 'staticMapImageView'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets later callbacks detect a released view, as the fragment's posted
        // map task does when it checks mapImageView.
        target.description = null;
        target.location = null;
        target.venue = null;
        target.checkInButton = null;
        target.buyTicketsButton = null;
        target.headerView = null;
        target.mapImageView = null;
        target.progressLayout = null;
    }
}
