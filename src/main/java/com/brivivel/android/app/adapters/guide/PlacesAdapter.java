/*
 * Shows places in a sectioned guide list, either as a flat list or grouped under group-name
 * headers. onCreateItemViewHolder inflates the place row layout. onBindItemViewHolder fills place
 * rows with name, address, group pin icon, click handling and bookmark state, and ignores holders
 * of any other type. setPlacesGroups rebuilds the shared items list from scratch and then tells
 * the list to redraw.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.List;

@SuppressWarnings({"unused", "ConstantConditions"})
public class PlacesAdapter extends BaseGuideSectionedAdapter<Place> {

    public PlacesAdapter(Context context,
                         BookmarkController bookmarkController,
                         List<Place> places) {
        this(context, bookmarkController);
        setItems(places);
    }

    public PlacesAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    @Override
    protected BaseGuideSectionedAdapter$BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the list itself attaches the row; the parent is passed
        // only for layout parameters.
        return new PlacesAdapter$PlacesViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_place, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        // Any other holder type is left untouched here.
        if (!(holder instanceof PlacesAdapter$PlacesViewHolder)) {
            return;
        }

        PlacesAdapter$PlacesViewHolder placesHolder = (PlacesAdapter$PlacesViewHolder) holder;
        final Place place = getItem(position);

        Utils.setValueOrHide(place.name, placesHolder.nameTextView);
        Utils.setValueOrHide(place.address, placesHolder.addressTextView);
        placesHolder.mapPin.setImageDrawable(
                context.getResources().getDrawable(place.getGroupIcon(context)));

        if (itemClickListener != null) {
            placesHolder.itemView.setOnClickListener(v -> itemClickListener.call(place));
        }
        // The bookmark callback redraws only this row, using the position captured at bind time.
        bookmarkController.bindBookmarkButton(place,
                placesHolder.bookmarksButton,
                () -> notifyItemChanged(position));
    }

    // Flattens the groups into headers and places. For example, [(Food, [A, B]), (Bars, [C])]
    // makes items ["Food", A, B, "Bars", C]. A group with no places still adds its header.
    public void setPlacesGroups(List<Pair<Group, List<Place>>> placesGroups) {
        items.clear();
        for (Pair<Group, List<Place>> groupWithPlaces : placesGroups) {
            items.add(groupWithPlaces.first.name);
            for (Place place : groupWithPlaces.second) {
                items.add(place);
            }
        }
        notifyDataSetChanged();
    }
}
