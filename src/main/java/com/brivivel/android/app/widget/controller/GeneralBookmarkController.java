/*
 * Adds long-click bookmarking to a list item view. initializeRootView wraps an item layout in a
 * container that holds the main content and the added and removed notices. A long click shows the
 * notice for the new state, fades back to the content after a second, then saves the new state on
 * an IO worker and notifies the listener through mHandler. The new state comes from the helper,
 * not from a cached map.
 */
package com.brivivel.android.app.widget.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController;
import com.brivivel.pro_show.R;

import rx.Scheduler;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class GeneralBookmarkController extends BaseBookmarkController {

    /**
     * Replaces every child of frameLayout with the wrapper, and returns frameLayout itself rather
     * than the inflated wrapper.
     */
    public static View initializeRootView(Context context, FrameLayout frameLayout, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Timber.d("add view");
        // Inflated with attachToRoot false and added by hand below, after the old children are
        // removed.
        View root = inflater.inflate(R.layout.adapter_item_bookmarkable_container, frameLayout, false);
        ViewGroup container = (ViewGroup)root.findViewById(R.id.main);
        container.addView(inflater.inflate(layoutId, container, false));

        frameLayout.removeAllViews();
        frameLayout.addView(root);

        return frameLayout;
    }


    public GeneralBookmarkController(BriefcaseHelper briefcaseHelper, String briefcaseEventId, Bookmarkable bookmarkable, View root) {
        super(briefcaseHelper, briefcaseEventId);

        // Long click toggles the bookmark: show the new state, fade back after a second, then save it in the background.
        root.setOnLongClickListener(v -> {
            View mainView = root.findViewById(R.id.main);
            mainView.setVisibility(View.VISIBLE);
            mainView.setAlpha(1f);

            View bookmarkView;
            // Reads the current state from the helper on each click, so the notice shows the state
            // about to be saved.
            boolean bookmarkOn = !mBriefcaseHelper.isBookmarked(bookmarkable);
            if (bookmarkOn) {
                bookmarkView = root.findViewById(R.id.added_to_bookmarks);
            } else {
                bookmarkView = root.findViewById(R.id.removed_from_bookmarks);
            }

            // Marks the item as busy so a recycling list keeps this view rather than reusing it
            // while the animation runs; the flag is cleared when the fade back ends.
            ViewCompat.setHasTransientState(root, true);
            Utils.crossfade(bookmarkView, mainView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Leaves the notice visible for 1000 ms before fading back to the main
                    // content.
                    mHandler.postDelayed(() -> {
                        Utils.crossfade(mainView, bookmarkView, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ViewCompat.setHasTransientState(root, false);

                                // The save runs only after both fades have ended, and off this
                                // thread, so the animation is never stalled by the write.
                                final Scheduler.Worker worker = Schedulers.io().createWorker();
                                worker.schedule(() -> {
                                            mBriefcaseHelper.saveLocal(new FollowBriefcase(mBriefcaseEventId,
                                                    bookmarkable.getId(),
                                                    bookmarkable.getBookmarkType(),
                                                    bookmarkOn));
                                    // The listener is called through mHandler, not on the IO
                                    // worker, and only if one is set.
                                    mHandler.post(() -> {
                                        if (mListener != null) {
                                            mListener.onBookmarksNeedInvalidate();
                                        }
                                    });
                                    // Gives the worker's thread back to the pool.
                                    worker.unsubscribe();
                                });

                            }
                        });
                    }, 1000);
                }
            });
            // Returning true consumes the long click so no normal click follows it.
            return true;
        });
    }




}
