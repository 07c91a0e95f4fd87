/*
 * Builds a map feature from deserialized places and groups, and prepares them inside the
 * constructor: groups get pin icons, places are linked to their group by id, and both lists are
 * sorted in place. Groups sort by name with the uncategorized group last, places by a comparator
 * built from the sorting value. The prepared places are then served as bookmarkable, plain and
 * taggable items.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;

import timber.log.Timber;

public class MapFeature extends Feature
        implements BookmarkableFeature<Place>, HasItems<Place>, HasTaggableItems {

    // the "uncategorized" group always goes last, the rest by name
    public static final Func2<Group, Group, Integer> GROUPS_SORT_FUNC =
            (g1, g2) -> {
                // Group ids and names must be non-null, since equals and compareTo are called on
                // them directly.
                if (g1.id.equals("id_uncategorized")) return 1;
                if (g2.id.equals("id_uncategorized")) return -1;
                return g1.name.compareTo(g2.name);
            };
    public final List<Place> places;
    public final List<Group> groups;

    @JsonCreator
    public MapFeature(@JsonProperty("places") List<Place> places,
               @JsonProperty("groups") List<Group> groups,
               @JsonProperty("sorting") String sorting) {
        // Null lists become empty lists so the setup loops and sorts below run without null
        // checks; non-null lists are kept as given and sorted in place, so they must be mutable.
        this.places = places == null ? Collections.<Place>emptyList() : places;
        this.groups = groups == null ? Collections.<Group>emptyList() : groups;
        // sorting has to be assigned before sortPlaces runs, because that method builds its
        // comparator from it.
        this.sorting = sorting;

        setupGroupIcons();
        // Linking uses group ids only, so sorting the groups afterwards does not change which
        // group a place gets.
        setupGroups();
        sortGroups();
        sortPlaces();
    }

    private void sortPlaces() {
        Collections.sort(places, new DataUtils.PriorityComparator(sorting));
    }

    private void sortGroups() {
        Collections.sort(groups, GROUPS_SORT_FUNC::call);
    }

    private void setupGroupIcons() {
        for (Group group : groups) {
            group.iconId = DataUtils.getPinDrawableFromGroup(group);
        }
    }

    private void setupGroups() {
        try {
            // Indexes groups by id; if two groups share an id, the later one in the list wins.
            Map<String, Group> groupMap = new HashMap<>();

            for (Group group : groups) {
                groupMap.put(group.id, group);
            }

            for (Place place : places) {
                // Places with no group id, or an id that matches no group, keep their current
                // group and placeholder icon.
                if (place.getGroupId() != null) {
                    Group group = groupMap.get(place.getGroupId());
                    if (group != null) {
                        place.setPlaceGroup(group);
                        // The group's name, not an icon resource, becomes the place's placeholder
                        // icon value.
                        place.placeholderIcon = group.name;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops linking for the remaining places and is only logged, so
            // construction still completes with partly linked places.
            Timber.e(e, "can not setup groups for places");
        }
    }

    @Override
    public List<Place> getBookmarkableItems() {
        return places;
    }

    @Override
    public List<Place> getItems() {
        return Utils.emptyIfNull(places);
    }

    @Override
    public List<Taggable> getTaggableItems() {
        // Copies into a new list typed as Taggable; after construction places is never null, so
        // the empty branch is not reached.
        return places == null ? Collections.emptyList() : new ArrayList<Taggable>(places);
    }
}
