/*
 * Shows the attendee filter screen, which has a flow of tag chips and four social network
 * checkboxes. It edits the AttendeeFilterData received as an argument and counts how many of the
 * given attendees pass. AttendeeFilterFragmentBuilder injects the arguments and the view injector
 * binds the views. onViewCreated then hides controls and headers that have nothing to show, and
 * setupViews builds the chips and copies the stored selection onto the controls. Every change goes
 * through onTagClicked or a set...Filter method, which mutates filterData and then calls
 * updateApplyButton from the base class.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.pro_show.R;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class AttendeeFilterFragment extends BaseFilterFragment implements Injectable {

    // Set by AttendeeFilterFragmentBuilder.injectArguments
    ArrayList<BadgeTag> badgeTags;
    ArrayList<SocialNetwork> socialNetworks;
    AttendeeFilterData filterData;
    ArrayList<StrippedAttendee> attendees;

    // Bound by AttendeeFilterFragment$$ViewInjector
    public FlowLayout mInterestsLayout;
    CheckBox mTwitterCheckbox;
    CheckBox mLinkedInCheckbox;
    CheckBox mFacebookCheckbox;
    CheckBox mGoogleCheckbox;
    View mInterestsHeader;
    View mSocialsHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_attendee;
    }

    @Override
    protected AttendeeFilterData getFilterData() {
        return filterData;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each checkbox is visible only when its network appears in socialNetworks; the others are
        // GONE and take no space.
        mTwitterCheckbox.setVisibility(socialNetworks.contains(SocialNetwork.twitter)
                                               ? View.VISIBLE
                                               : View.GONE);
        mLinkedInCheckbox.setVisibility(socialNetworks.contains(SocialNetwork.linkedin)
                                                ? View.VISIBLE
                                                : View.GONE);
        mFacebookCheckbox.setVisibility(socialNetworks.contains(SocialNetwork.facebook)
                                                ? View.VISIBLE
                                                : View.GONE);
        mGoogleCheckbox.setVisibility(socialNetworks.contains(SocialNetwork.google)
                                              ? View.VISIBLE
                                              : View.GONE);

        // Each section header is hidden when its section has nothing to list: no networks or no
        // badge tags.
        mSocialsHeader.setVisibility(!socialNetworks.isEmpty()
                                             ? View.VISIBLE
                                             : View.GONE);

        mInterestsHeader.setVisibility(!badgeTags.isEmpty()
                                               ? View.VISIBLE
                                               : View.GONE);
    }

    @Override
    protected void setupViews() {
        // Removes earlier chips, so calling setupViews again rebuilds the list instead of
        // appending duplicates.
        mInterestsLayout.removeAllViews();
        for (BadgeTag tag : badgeTags) {
            final CheckedTextView chip = (CheckedTextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.widget_filter_interest, mInterestsLayout, false);
            chip.setText(tag.name);
            // The chip's initial state mirrors the current selection, so a filter opened with
            // saved data shows the earlier choices.
            chip.setChecked(filterData.tagIds.contains(tag.id));
            chip.setOnClickListener(v -> {
                onTagClicked(chip, tag, v);
            });
            mInterestsLayout.addView(chip);
        }

        // setChecked fires the checkbox listeners when the state changes, and they write the same
        // value back to filterData and call updateApplyButton.
        mTwitterCheckbox.setChecked(filterData.filterTwitter);
        mLinkedInCheckbox.setChecked(filterData.filterLinkedIn);
        mFacebookCheckbox.setChecked(filterData.filterFacebook);
        mGoogleCheckbox.setChecked(filterData.filterGoogle);
    }

    /**
     * Toggles the chip first and then reads its new state, so the tag set follows what the chip
     * shows; removing an id that is absent leaves the set unchanged.
     */
    final void onTagClicked(CheckedTextView chip, BadgeTag tag, View v) {
        chip.toggle();
        if (chip.isChecked()) {
            filterData.tagIds.add(tag.id);
        } else {
            filterData.tagIds.remove(tag.id);
        }
        updateApplyButton();
    }

    protected void setTwitterFilter(boolean checked) {
        filterData.filterTwitter = checked;
        updateApplyButton();
    }

    protected void setLinkedInFilter(boolean checked) {
        filterData.filterLinkedIn = checked;
        updateApplyButton();
    }

    protected void setFacebookFilter(boolean checked) {
        filterData.filterFacebook = checked;
        updateApplyButton();
    }

    protected void setGoogleFilter(boolean checked) {
        filterData.filterGoogle = checked;
        updateApplyButton();
    }

    @Override
    protected int getResultCount() {
        int count = 0;
        for (StrippedAttendee attendee : attendees) {
            count += filterData.filter(attendee)
                    ? 1
                    : 0;
        }
        return count;
    }
}
