/*
 * Builds the extra cards shown on the timeline and emits a new list whenever the profile, the app
 * config or the saved card dates change. A login card appears when there is no profile. In single
 * mode, a static map card shows the places of the map feature that sorts first by priority. Each
 * card's date comes from a JSON map of card id to date, stored in shared preferences. A card with
 * no saved date gets the current time, and that date is written back. The write makes
 * getSavedDatesUpdates re-read the map, so later emissions reuse the same date.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.custom.LoginTimelineItem;
import com.brivivel.android.app.model.timeline.custom.MapCustomTimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimeLineCustomItemsProvider {
    /**
     * Used as a card id in the saved date map, next to map feature ids.
     */
    private static final String LOGIN_CUSTOM_ITEM_DATE = "login_custom_item_date";
    private static final String ABOUT_CUSTOM_ITEM_DATE = "about_custom_item_date";
    /**
     * Preference key holding the JSON map from card id to date.
     */
    private static final String CUSTOM_ITEMS_TIMESTAMPS = "custom_times_timestamps";

    @Inject
    HoustonProvider mHoustonProvider;

    @Inject
    AppMetadataHelper mAppMetadataHelper;

    @Inject
    Context mContext;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    ObjectMapper mObjectMapper;

    /**
     * The shorter side of the display is used as the map width, so the image is the same size in
     * either orientation; for example, 1080×1920 gives 1080.
     */
    private final int screenWidth;

    @Inject
    public TimeLineCustomItemsProvider(final Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        screenWidth = Math.min(windowManager.getDefaultDisplay().getWidth(),
                windowManager.getDefaultDisplay().getHeight());
    }

    public Observable<List<TimeLineItem>> customItemUpdates() {
        // combineLatest waits until all three sources have emitted once, then rebuilds the list on
        // any later change.
        return Observable.combineLatest(
                mReactiveDataFacade.getProfileUpdates(),
                mHoustonProvider.getApplicationConfig(),
                getSavedDatesUpdates(),
                CustomItemsDataBundle::new)
                .map(data -> {
                    final Map<String, Date> dates = data.dates;
                    final AppStageConfig config = data.config;

                    final List<TimeLineItem> result = new ArrayList<>(4);

                    // returns the saved date for an item, saving the current date on first use
                    Func1<String, Date> obtainTimeDate = (id) -> {
                        // The map comes from the latest preference read and is changed in place
                        // when a date is added.
                        Date timeDate = dates.get(id);
                        if (timeDate == null) {
                            timeDate = new Date();
                            dates.put(id, timeDate);
                            // If serialization fails, the new date lives only in this in-memory
                            // map and nothing is saved.
                            try {
                                mSharedPreferences.edit()
                                        .putString(CUSTOM_ITEMS_TIMESTAMPS,
                                                mObjectMapper.writeValueAsString(dates))
                                        .apply();
                            } catch (JsonProcessingException ignored) {
                            }
                        }
                        return timeDate;
                    };

                    if (data.profile == null) {
                        final Date timeDate = obtainTimeDate.call(LOGIN_CUSTOM_ITEM_DATE);
                        result.add(new LoginTimelineItem(timeDate));
                    }

                    // The map card is built only when isSingle() is true and the config holds at
                    // least one MapFeature.
                    if (mAppMetadataHelper.isSingle()) {
                        final List<MapFeature> placeFeaturesList = config.data.getFeaturesByClass(MapFeature.class);

                        if (placeFeaturesList.size() > 0) {
                            // With PriorityComparator, Collections.min picks the feature that
                            // sorts first.
                            final MapFeature feature = Collections.min(placeFeaturesList,
                                    new DataUtils.PriorityComparator());

                            // The map image height is a fixed pixel dimension from resources; its
                            // width is the shorter display side computed in the constructor.
                            final int mapHeight = mContext.getResources()
                                    .getDimensionPixelOffset(R.dimen.timeline_map_height);

                            if (feature.places != null) {
                                Utils.StatiGoogleMapBuilder builder =
                                        Utils.StatiGoogleMapBuilder.create(screenWidth, mapHeight, 2);
                                // An explicit zoom of 13 is set only when there is a single place;
                                // with several places no zoom is set.
                                if (feature.places.size() == 1) {
                                    builder = builder.zoom(13);
                                }

                                for (Place place : feature.places) {
                                    builder = builder.addMarker(place.lat, place.lng);
                                }

                                final String url = builder.build();
                                // The date is keyed by the feature id, so each map feature keeps
                                // its own first-shown date.
                                result.add(new MapCustomTimeLineItem(obtainTimeDate.call(feature.id),
                                        url, feature.id, mAppMetadataHelper.getApplicationName()));
                            }
                        }
                    }
                    return result;
                });

    }

    private Observable<Map<String, Date>> getSavedDatesUpdates() {
        // Concatenating just(key) forces an immediate read before any change notice, which gives
        // combineLatest its first value.
        return Observable.concat(Observable.just(CUSTOM_ITEMS_TIMESTAMPS),
                RxUtils.getSharedPrefUpdateObservable(mSharedPreferences, CUSTOM_ITEMS_TIMESTAMPS))
                .observeOn(Schedulers.io())
                .map(key -> {
                    // When nothing is saved yet, "{}" yields an empty map, so every card gets a
                    // fresh date.
                    final String json = mSharedPreferences
                            .getString(key, "{}");

                    Map<String, Date> result;

                    try {
                        // The constructed type makes Jackson return a HashMap with String keys and
                        // Date values instead of a map of raw JSON values.
                        result = mObjectMapper.readValue(json, mObjectMapper.getTypeFactory()
                                .constructMapType(HashMap.class, String.class, Date.class));
                    } catch (IOException ignored) {
                        // an unreadable saved value gives an empty map
                        result = new HashMap<>();
                    }
                    return result;
                });
    }
}
