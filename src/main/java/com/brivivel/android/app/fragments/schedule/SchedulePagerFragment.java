package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragmentBuilder;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.brivivel.android.app.widget.SchedulePagerTabStripView$DateTitleAdapter;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The days of one schedule feature as pages under a date strip, one DayFragment per day. The menu
 * opens the searchable, filterable session list and the user's own schedule.
 */
public class SchedulePagerFragment extends BaseAppFragment {

    /**
     * Menu item id of "My schedule"; the filter item comes from R.menu.filter.
     */
    private static final int MENU_MY_SCHEDULE = 1;

    /**
     * Set by SchedulePagerFragmentBuilder.injectArguments.
     */
    String featureId;

    SchedulePagerTabStripView tabStrip;
    ViewPager pager;
    View noContentView;

    private DaysPagerAdapter mDaysAdapter;

    /**
     * The feature's name once the config has arrived; null until then.
     */
    private String mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The strip asks the adapter for dates as soon as it is attached, so the adapter comes
        // first and starts empty.
        mDaysAdapter = new DaysPagerAdapter(getChildFragmentManager(), featureId);
        tabStrip.setDateTitleAdapter(mDaysAdapter);
        pager.setAdapter(mDaysAdapter);
        tabStrip.setViewPager(pager);

        addOnDestroyViewSubscription(getBaseActivity().getHoustonProvider().getApplicationConfig()
                .map(config -> {
                    ScheduleFeature feature = (ScheduleFeature) config.data.getFeatureById(featureId);
                    if (feature == null) {
                        throw new IllegalStateException("Feature not found");
                    }
                    return feature;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFeature,
                        error -> {
                            noContentView.setVisibility(View.VISIBLE);
                            Timber.e(error, "schedule loading error");
                        }));
    }

    private void showFeature(ScheduleFeature feature) {
        mTitle = feature.name;
        getBaseActivity().setupTitle(this);

        mDaysAdapter.setDays(feature.days);
        noContentView.setVisibility(feature.days.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getTitle(Context context) {
        return mTitle;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filter, menu);
        menu.add(0, MENU_MY_SCHEDULE, 0, R.string.my_schedule)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                getBaseActivity().switchContent(new ScheduleFilteredListFragmentBuilder(featureId).build());
                return true;
            case MENU_MY_SCHEDULE:
                getBaseActivity().switchContent(MyScheduleFragment.newInstance(featureId));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One DayFragment per day, dated by the day's first session.
     */
    private static class DaysPagerAdapter extends FragmentStatePagerAdapter
            implements SchedulePagerTabStripView$DateTitleAdapter {

        private final String mFeatureId;
        private List<String> mDayIds = new ArrayList<>();
        private List<LocalDate> mDates = new ArrayList<>();

        DaysPagerAdapter(FragmentManager fragmentManager, String featureId) {
            super(fragmentManager);
            mFeatureId = featureId;
        }

        /**
         * Only a change in the days is announced, so a config update that keeps them leaves the
         * pages as they are.
         */
        void setDays(List<Day> days) {
            List<String> dayIds = new ArrayList<>(days.size());
            List<LocalDate> dates = new ArrayList<>(days.size());
            for (Day day : days) {
                dayIds.add(day.id);
                dates.add(dateOf(day, dates.isEmpty() ? null : dates.get(dates.size() - 1)));
            }
            if (!dayIds.equals(mDayIds) || !dates.equals(mDates)) {
                mDayIds = dayIds;
                mDates = dates;
                notifyDataSetChanged();
            }
        }

        /**
         * The date of the day's first timed session. A day without one follows the day before it,
         * and a first day without one is today.
         */
        private static LocalDate dateOf(Day day, LocalDate previous) {
            for (Session session : day.sessions) {
                if (session.startTime != null) {
                    return session.startTime.toLocalDate();
                }
            }
            return previous != null ? previous.plusDays(1) : LocalDate.now();
        }

        @Override
        public Fragment getItem(int position) {
            return new DayFragmentBuilder(mDayIds.get(position), position, mFeatureId).build();
        }

        @Override
        public int getCount() {
            return mDayIds.size();
        }

        /**
         * Pages are rebuilt whenever the days change.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public LocalDate getPageDate(int position) {
            return mDates.get(position);
        }
    }
}
