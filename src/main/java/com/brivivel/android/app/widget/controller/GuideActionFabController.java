package com.brivivel.android.app.widget.controller;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Wires the floating action menu of a details screen: its bookmark button (R.id.menu_bookmarks)
 * toggles the item's bookmark and shows the stored state, its notes button (R.id.menu_notes, when
 * the layout has one) opens the notes tagged with the item. The buttons take the app color.
 */
public class GuideActionFabController {

    private final BriefcaseHelper mBriefcaseHelper;
    private final String mBriefcaseEventId;

    @Inject
    public GuideActionFabController(BriefcaseHelper briefcaseHelper, @BriefcaseEventId String briefcaseEventId) {
        mBriefcaseHelper = briefcaseHelper;
        mBriefcaseEventId = briefcaseEventId;
    }

    /**
     * The returned subscription keeps the bookmark icon in step with the stored briefcases until
     * it is unsubscribed.
     */
    public Subscription bindBookmarkAndNotesButton(final Bookmarkable item, final FloatingActionMenu menu, final BaseAppActivity activity) {
        final int appColor = activity.getAppColor();
        final int pressedColor = Utils.darkerColor(appColor);
        menu.setMenuButtonColorNormal(appColor);
        menu.setMenuButtonColorPressed(pressedColor);

        final FloatingActionButton bookmarkButton = (FloatingActionButton) menu.findViewById(R.id.menu_bookmarks);
        bookmarkButton.setColorNormal(appColor);
        bookmarkButton.setColorPressed(pressedColor);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the stored one; the saved briefcase updates the
                // icon through the subscription below.
                final boolean bookmarkOn = !mBriefcaseHelper.isBookmarked(item);
                mBriefcaseHelper.saveLocal(new FollowBriefcase(mBriefcaseEventId,
                        item.getId(),
                        item.getBookmarkType(),
                        bookmarkOn));
                menu.close(true);
            }
        });

        final FloatingActionButton notesButton = (FloatingActionButton) menu.findViewById(R.id.menu_notes);
        if (notesButton != null) {
            notesButton.setColorNormal(appColor);
            notesButton.setColorPressed(pressedColor);
            notesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.close(true);
                    activity.switchContent(NotesFragment.newInstance(item.getId()));
                }
            });
        }

        return mBriefcaseHelper.getBriefcaseObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(briefcases -> bookmarkButton.setImageResource(mBriefcaseHelper.isBookmarked(item)
                                ? R.drawable.ic_session_added
                                : R.drawable.ic_add),
                        error -> Timber.e(error, "bookmark state"));
    }
}
