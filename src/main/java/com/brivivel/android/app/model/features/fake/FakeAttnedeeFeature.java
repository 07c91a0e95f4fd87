/*
 * A locally built people feature that exposes a supplied attendee list as its bookmarkable items,
 * with fixed id, type and icon values.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

public class FakeAttnedeeFeature extends Feature implements BookmarkableFeature<Attendee>{

    public List<Attendee> attendees;

    public FakeAttnedeeFeature(List<Attendee> stub, Context context) {
        // The list is stored by reference, so later changes the caller makes to it show through
        // getBookmarkableItems.
        this.attendees = stub;
        this.name = context.getString(R.string.people);
        this.id = "attendee";
        this.type = "feature-people";
        this.icon = "attendee";
    }

    public FakeAttnedeeFeature(Context context) {
        // Collections.emptyList is immutable, so an instance built this way cannot have attendees
        // added to its list in place.
        this(Collections.emptyList(), context);
    }

    @Override
    public List<Attendee> getBookmarkableItems() {
        return attendees;
    }
}
