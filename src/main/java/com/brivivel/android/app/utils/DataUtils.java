package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.functions.Func1;

/**
 * Orders and groups the items of guide lists and the event list.
 * <p>
 * A feature whose sorting is empty or "manual" (in any case) gives one group, MANUAL, with its
 * items in priority order. Any other sorting groups the items: speakers and exhibitors by the
 * first letter of their name in name order ("#" for names that do not start with a letter),
 * sponsors by their level, the levels and the sponsors in priority order.
 */
public final class DataUtils {

    public static final String MANUAL = "MANUAL";

    private DataUtils() {
    }

    /**
     * Group titles in display order, and each group's items (a list of T). The two fields have
     * types of their own, so that they keep their element types where a SortedData is used raw.
     */
    public static class SortedData<T> {
        public final Groups groups = new Groups();
        public final Sections data = new Sections();

        @SuppressWarnings("unchecked")
        void add(String group, T item) {
            List<T> items = data.get(group);
            if (items == null) {
                items = new ArrayList<>();
                groups.add(group);
                data.put(group, items);
            }
            items.add(item);
        }
    }

    public static class Groups extends ArrayList<String> {
    }

    @SuppressWarnings("rawtypes")
    public static class Sections extends LinkedHashMap<String, List> {
    }

    /**
     * Lower priority values first. With a sorting other than "manual", items of the same
     * priority are put in name order; otherwise they keep their order.
     */
    public static class PriorityComparator<T extends HasPriority> implements Comparator<T> {
        private final boolean byNameWithinPriority;

        public PriorityComparator() {
            this(null);
        }

        public PriorityComparator(String sorting) {
            byNameWithinPriority = !isManual(sorting);
        }

        @Override
        public int compare(T lhs, T rhs) {
            int result = lhs.getPriority() < rhs.getPriority() ? -1 : (lhs.getPriority() == rhs.getPriority() ? 0 : 1);
            if (result == 0 && byNameWithinPriority) {
                result = compareNames(Utils.titleOf(lhs), Utils.titleOf(rhs));
            }
            return result;
        }
    }

    public static SortedData<Speaker> sortSpeakers(Context context, List<Speaker> speakers, SpeakersFeature feature) {
        return isManual(feature.sorting)
                ? manual(speakers)
                : byInitial(speakers, speaker -> speaker.firstName + " " + speaker.lastName);
    }

    public static SortedData<Exhibitor> sortExhibitors(Context context, List<Exhibitor> exhibitors, ExhibitorsFeature feature) {
        return isManual(feature.sorting)
                ? manual(exhibitors)
                : byInitial(exhibitors, exhibitor -> exhibitor.company);
    }

    public static SortedData<Sponsor> sortSponsors(Context context, List<Sponsor> sponsors, SponsorsFeature feature) {
        if (isManual(feature.sorting)) {
            return manual(sponsors);
        }
        List<Sponsor> sorted = new ArrayList<>(sponsors);
        Collections.sort(sorted, new PriorityComparator<Sponsor>());
        SortedData<Sponsor> result = new SortedData<>();
        for (Sponsor sponsor : sorted) {
            result.add(sponsor.processedLevel == null ? "" : sponsor.processedLevel, sponsor);
        }
        return result;
    }

    /**
     * Events by start date, grouped by the month they start in (titled like "March 2016");
     * events without a start date come last, in a group titled "".
     */
    public static SortedData<ReactiveDataFacade.EventCardTuple> sortEvents(Context context,
                                                                         List<ReactiveDataFacade.EventCardTuple> events) {
        List<ReactiveDataFacade.EventCardTuple> sorted = new ArrayList<>(events);
        Collections.sort(sorted, (lhs, rhs) -> {
            if (lhs.second.startDate == null || rhs.second.startDate == null) {
                return lhs.second.startDate == null ? (rhs.second.startDate == null ? 0 : 1) : -1;
            }
            return lhs.second.startDate.compareTo(rhs.second.startDate);
        });
        SortedData<ReactiveDataFacade.EventCardTuple> result = new SortedData<>();
        for (ReactiveDataFacade.EventCardTuple event : sorted) {
            result.add(event.second.startDate == null ? "" : DateUtils.formatDateTime(context, event.second.startDate.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR), event);
        }
        return result;
    }

    /**
     * The pin drawn for the places of a group on maps and in the group filter.
     */
    public static int getPinDrawableFromGroup(Group group) {
        return Group.ID_ALL.equals(group.id) ? android.R.drawable.ic_menu_mapmode : PINS[Math.abs(String.valueOf(group.id).hashCode() % PINS.length)];
    }

    private static final int[] PINS = {R.drawable.pin_red, R.drawable.pin_green, R.drawable.pin_blue, R.drawable.pin_orange, R.drawable.pin_purple};

    static boolean isManual(String sorting) {
        return TextUtils.isEmpty(sorting) || sorting.equalsIgnoreCase("manual");
    }

    private static <T extends HasPriority> SortedData<T> manual(List<T> items) {
        List<T> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new PriorityComparator<T>());
        SortedData<T> result = new SortedData<>();
        result.groups.add(MANUAL);
        result.data.put(MANUAL, sorted);
        return result;
    }

    private static <T> SortedData<T> byInitial(List<T> items, Func1<T, String> name) {
        List<T> sorted = new ArrayList<>(items);
        Collections.sort(sorted, (lhs, rhs) -> compareNames(name.call(lhs), name.call(rhs)));
        SortedData<T> result = new SortedData<>();
        for (T item : sorted) {
            String itemName = name.call(item) == null ? "" : name.call(item).trim();
            boolean letter = itemName.length() > 0 && Character.isLetter(itemName.charAt(0));
            result.add(letter ? itemName.substring(0, 1).toUpperCase(Locale.getDefault()) : "#", item);
        }
        return result;
    }

    /**
     * Case-insensitive; a missing name comes after every name.
     */
    private static int compareNames(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            return lhs == null ? (rhs == null ? 0 : 1) : -1;
        }
        return lhs.trim().compareToIgnoreCase(rhs.trim());
    }
}
