/*
 * Keeps an in-memory map of bookmarked item IDs, filled from the FollowBriefcase records the
 * helper holds, and answers bookmark queries from that map alone. A click flips an item's entry
 * and saves a record carrying the new state, and buttons are bound to show the icon that matches
 * the map.
 */
package com.brivivel.android.app.widget.controller;

import android.widget.ImageView;

import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.pro_show.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action0;

public class BookmarkController {

    private final BriefcaseHelper mBriefcaseHelper;
    private final String mBriefcaseEventId;
    /**
     * Keyed by item ID; an entry's presence means bookmarked, and hidden records are never put
     * here.
     */
    private Map<String, FollowBriefcase> mFollowBriefcases;

    @Inject
    public BookmarkController(BriefcaseHelper briefcaseHelper, @BriefcaseEventId String briefcaseEventId) {
        mFollowBriefcases = new HashMap<>();
        mBriefcaseHelper = briefcaseHelper;
        mBriefcaseEventId = briefcaseEventId;
        // Loads at once so queries work straight after injection.
        updateBookmarks();
    }


    public void updateBookmarks() {
        // Clearing first drops entries whose records were hidden or removed since the last load.
        mFollowBriefcases.clear();
        mBriefcaseHelper.forEach(FollowBriefcase.class, bc -> {
            FollowBriefcase followBriefcase = bc;
            if (!followBriefcase.isBriefcaseHidden()) {
                mFollowBriefcases.put((followBriefcase).getItemId(), followBriefcase);
            }
        });
    }

    public boolean onBookmarkClicked(final Bookmarkable bookmarkable) {
        final boolean booked = mFollowBriefcases.get(bookmarkable.getId()) != null;

        // The record carries the flipped state, so unbookmarking is also saved as a record, with
        // false.
        FollowBriefcase briefcase = new FollowBriefcase(mBriefcaseEventId,
                bookmarkable.getId(),
                bookmarkable.getBookmarkType(),
                !booked);
        if (booked) {
            mFollowBriefcases.remove(bookmarkable.getId());
        } else {
            mFollowBriefcases.put(bookmarkable.getId(), briefcase);
        }

        mBriefcaseHelper.saveLocal(briefcase);

        // Returns the new state: for an item not yet in the map, booked is false and this returns
        // true.
        return !booked;
    }

    public boolean isBookmared(Bookmarkable bookmarkable) {
        return isBookmared(bookmarkable.getId());
    }

    public boolean isBookmared(String id) {
        return mFollowBriefcases.get(id) != null;
    }


    public void bindBookmarkButton(Bookmarkable bookmarkable, ImageView button) {
        bindBookmarkButton(bookmarkable, button, null);
    }

    public void bindBookmarkButton(Bookmarkable bookmarkable, ImageView button, Action0 onBookmarkChanged) {
        // The icon is set only here; the click handler does not change it, so a caller that wants
        // it refreshed must rebind, for example from onBookmarkChanged.
        button.setImageResource(isBookmared(bookmarkable) ? R.drawable.ic_session_added : R.drawable.ic_add);
        button.setOnClickListener(v -> {
            onBookmarkClicked(bookmarkable);
            if (onBookmarkChanged != null)
                onBookmarkChanged.call();
        });
    }
}
