/*
 * Builds a schedule feature from deserialized tracks, days and settings, and in its constructor
 * attaches derived data to every session: the matching Track objects and a track color, then the
 * feature icon as placeholder and a shared time zone. TRACKS_SORT_FUNC orders tracks by title with
 * the none track last, though this class does not apply it itself. Days are served as items, while
 * sessions across all days are flattened for bookmarking and tagging.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTimeZone;

import rx.functions.Func2;

public class ScheduleFeature extends Feature
        implements BookmarkableFeature<Session>, HasItems<Day>, HasTaggableItems {

    // the "none" track always goes last, the rest by title
    public static final Func2<Track, Track, Integer> TRACKS_SORT_FUNC =
            (t1, t2) -> {
                // Track ids and titles must be non-null, as equals and compareTo are called on
                // them directly.
                if (t1.id.equals("id_none")) return 1;
                if (t2.id.equals("id_none")) return -1;

                return t1.title.compareTo(t2.title);
            };
    public final List<Day> days;
    public final ScheduleFeature$Settings settings;
    public final List<Track> tracks;

    @JsonCreator
    public ScheduleFeature(@JsonProperty("tracks") List<Track> tracks,
                    @JsonProperty("days") List<Day> days,
                    @JsonProperty("settings") ScheduleFeature$Settings settings) {

        // emptyIfNull keeps the setup loops free of null lists; settings is kept as given and may
        // still be null.
        this.tracks = Utils.emptyIfNull(tracks);
        this.days = Utils.emptyIfNull(days);
        this.settings = settings;
        setupTrackColor();
        setupSessionsPlaceholder();
    }

    private void setupSessionsPlaceholder() {
        // The zone is resolved once and the same instance goes to every session; UTC is the
        // fallback value passed to nullSafe.
        DateTimeZone dateTimeZone = Utils.nullSafe(() -> DateTimeZone.forID(settings.timeZone),
                DateTimeZone.UTC);

        for (Day day : days) {
            // Every day's sessions list must be non-null at this point.
            for (Session session : day.sessions) {
                // icon is the inherited feature icon, so all sessions share it as their
                // placeholder.
                session.placeholderIcon = icon;
                session.dateTimeZone = dateTimeZone;
            }
        }
    }

    @Override
    public List<Day> getItems() {
        return days;
    }

    @Override
    public List<Session> getBookmarkableItems() {
        // Flattens the sessions of every day into one sequence with flatMapIterable, keeping day
        // order and session order within each day.
        return RxUtils.traverse(days, observable -> observable.flatMapIterable(day -> day.sessions));
    }

    private void setupTrackColor() {
        // Indexes tracks by id; if two tracks share an id, the later one wins.
        Map<String, Track> tracksMap = new HashMap<>();

        for (Track track : tracks) {
            tracksMap.put(track.id, track);
        }

        for (Day day : days) {
            for (Session session : day.sessions) {
                if (session.hasTracks()) {
                    // Unknown track ids are dropped, so the session's track list can be shorter
                    // than its id list.
                    List<Track> sessionTracks = new ArrayList<>(session.track.size());
                    for (String trackId : session.track) {
                        Track track = tracksMap.get(trackId);
                        if (track != null) {
                            // Each match overwrites the color, so a session listing tracks A then
                            // B ends with B's color, the last known id in its list.
                            session.trackColor = track.color;
                            sessionTracks.add(track);
                        }
                    }

                    // Sessions without tracks are skipped and keep whatever track list and color
                    // they already had.
                    session.setTrackList(sessionTracks);
                }
            }
        }
    }

    @Override
    public List<Taggable> getTaggableItems() {
        List<Taggable> list = new ArrayList<>();
        for (Day day : days) {
            // Days with a null sessions list are skipped; two days with 3 and 2 sessions give a
            // list of 5, in day order.
            if (day.sessions != null) list.addAll(day.sessions);
        }
        return list;
    }
}
