/*
 * Shows the user's badges in a list with a footer row that opens the create-badge screen, and
 * either edits a tapped badge or, in selectable mode, lets the user pick one and return it. Data
 * flows from ReactiveDataFacade: onViewCreated subscribes to badge updates, sorts each list and
 * swaps it into the adapter on the main thread, while onResume and swipe-to-refresh each request a
 * fresh fetch. Subscriptions are tied to view destruction or to pause so they end with the screen.
 * In selectable mode the check-in menu item puts the checked badge's id in the activity result and
 * finishes the activity.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.brivivel.android.app.adapters.BadgesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class BadgesListFragment extends BaseAppFragment implements Injectable {
    /**
     * Extra key under which onOptionsItemSelected returns the picked badge's id.
     */
    public static final String PARAM_BADGE_ID = "badgeId";

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    /**
     * Assigned by the view injector and nulled again by its reset, so only usable while the view
     * exists.
     */
    ListView listView;

    SwipeRefreshLayout swipeRefreshLayout;

    private BadgesAdapter mBadgesAdapter;

    /**
     * Read in onViewCreated, onResume, onBadgeClick and onPrepareOptionsMenu, so it must be set
     * before the view is created to take effect consistently.
     */
    boolean selectable = false;

    /**
     * Handed unchanged to the create-badge screen; stays null unless assigned from outside this
     * class.
     */
    ProfileDataBundle profileData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the same adapter is attached to each new ListView
        // when the view is recreated.
        mBadgesAdapter = new BadgesAdapter(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setChoiceMode(selectable
                ? AbsListView.CHOICE_MODE_SINGLE
                : AbsListView.CHOICE_MODE_NONE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // materialize turns data, error and completion into plain notifications and first
            // takes whichever comes first, so the spinner stops on success or failure alike and no
            // error reaches subscribe.
            addOnDestroyViewSubscription(mReactiveDataFacade.updateMyBadges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .materialize()
                    .first()
                    .subscribe(errors -> swipeRefreshLayout.setRefreshing(false)));
        });
        swipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        // footer item that opens the "create badge" screen
        View createBadgeView = LayoutInflater.from(getActivity())
                .inflate(R.layout.adapter_item_badge_new, listView, false);
        createBadgeView.setOnClickListener(v -> {
            onAddNewProfileClick();
        });
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        listView.addFooterView(createBadgeView);
        listView.setAdapter(mBadgesAdapter);
        if (selectable) {
            // Pre-checks position 0, the first badge, or the footer when the adapter is empty.
            listView.setItemChecked(0, true);
        }

        addOnDestroyViewSubscription(
                mReactiveDataFacade.getMyBadgesUpdates()
                        .doOnNext(sorted -> {
                            // Sorts the emitted list in place before observeOn, so the work runs
                            // on the emitting thread; ids are strings compared in reverse, so "9"
                            // sorts before "10".
                            Collections.sort(sorted, Collections.<Badge>reverseOrder(
                                    Utils.compareBy(s -> s.id)));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                list -> {
                                    mBadgesAdapter.swap(list);
                                    // Forces onPrepareOptionsMenu to run again so the check-in
                                    // item follows the new badge count.
                                    getActivity().supportInvalidateOptionsMenu();
                                },
                                error -> Utils.userError(getActivity(), error,
                                        "Unknown error while badges fetching", "error updating badges")
                        )
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests a fresh fetch on every resume; whatever it emits is discarded here.
        addOnDestroyViewSubscription(mReactiveDataFacade.updateMyBadges()
                .subscribe(RxUtils.nop())
        );

        if (selectable) {
            // after a short delay, show the check-in tooltip below the action bar if there are badges
            addOnPauseSubscription(
                    Observable.timer(2, TimeUnit.SECONDS)
                            .filter(seconds -> mBadgesAdapter.getCount() > 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(seconds -> {
                                Toast toast = new Toast(getActivity());
                                int margin =
                                        getResources().getDimensionPixelSize(R.dimen.normal_margin);
                                // Places the tooltip at the top right, offset down by the action
                                // bar height minus the normal margin, e.g. a 168px bar and 16px
                                // margin give 152px.
                                toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0,
                                        getBaseActivity().getSupportActionBar().getHeight() - margin);
                                toast.setView(LayoutInflater.from(getActivity())
                                        .inflate(R.layout.checkin_tooltip, null));
                                toast.setDuration(Toast.LENGTH_LONG);
                                // Registering cancel as a pause subscription dismisses the tooltip
                                // when the fragment pauses.
                                addOnPauseSubscription(Subscriptions.create(() -> toast.cancel()));
                                toast.show();
                            })
            );
        }
    }

    /**
     * In pick mode a tap only moves the single checked row; otherwise the badge at that position
     * opens in the edit screen.
     */
    protected void onBadgeClick(View view, int position) {
        if (selectable) {
            listView.setItemChecked(position, true);
        } else {
            String badgeId = mBadgesAdapter.getItem(position).id;
            getBaseActivity().switchContent(
                    EventBadgeSettings.newInstanceEditBadgeME(badgeId)
            );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_badges_list;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.profiles);
    }

    private void onAddNewProfileClick() {
        EventBadgeSettings fragment =
                EventBadgeSettings.newInstanceCreateBadgeME(profileData);
        getBaseActivity().switchContent(fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_select_badge, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem items = menu.findItem(R.id.checkin);
        // The check-in item shows only in pick mode with at least one badge loaded.
        items.setVisible(selectable && mBadgesAdapter.getCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.checkin) {
            // Uses the row checked in onBadgeClick, or the row pre-checked in onViewCreated.
            Badge badge =
                    mBadgesAdapter.getItem(listView.getCheckedItemPosition());
            String id = badge.id;
            Intent intent = new Intent();
            intent.putExtra(PARAM_BADGE_ID, id);
            // Returns RESULT_OK with the badge id under PARAM_BADGE_ID and closes the hosting
            // activity.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
