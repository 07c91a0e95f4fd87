/*
 * Shows attendees as mention suggestions and narrows them as text is typed. The full list is kept
 * in origin, and every filter pass searches origin and publishes its matches through the base
 * class swap. The shown list therefore shrinks while origin stays whole, and only a list passed to
 * this class's own swap replaces origin. Each row shows name, company and position, hiding empty
 * ones, plus a rounded avatar loaded from the badge icon URL or a default image.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MentionsAdapter extends ImmutableListCustomViewAdapter<Attendee, MentionsAdapter$MentionsViewHolder> implements Filterable {

    MentionsHelper mMentionsHelper;
    private final Filter mFilter;
    /**
     * The full, unfiltered list that every filter pass searches. If it is null, filtering yields
     * an empty list.
     */
    List<Attendee> origin;

    public static MentionsAdapter create(Context context, List<Attendee> users) {
        return new MentionsAdapter(context, users);
    }

    private MentionsAdapter(Context context, List<Attendee> users) {
        super(context, R.layout.adapter_item_mention, users, MentionsAdapter$MentionsViewHolder.class);
        mMentionsHelper = new MentionsHelper(context);
        this.origin = users;
        // Built once, after origin is set, and every getFilter call returns this same Filter.
        mFilter = createFilter();
    }

    @Override
    public void swap(List<Attendee> items) {
        // Replacing origin here makes later filtering search the new list. Filter results
        // deliberately go around this override.
        origin = items;
        super.swap(items);
    }

    @Override
    protected void bindView(MentionsAdapter$MentionsViewHolder holder, Attendee attendee, int position, View rowView, ViewGroup parent) {
        Utils.setValueOrHide(attendee.getSafeName(), holder.name);
        // The badge.attrs lookups go through nullSafe with null as the fallback, and
        // setValueOrHide receives whatever that yields.
        Utils.setValueOrHide(Utils.nullSafe(() -> attendee.badge.attrs.company, null), holder.company);
        Utils.setValueOrHide(Utils.nullSafe(() -> attendee.badge.attrs.position, null), holder.position);
        String iconUrl = Utils.nullSafe(() -> attendee.badge.attrs.icon, null);
        // An empty or null URL takes the else branch, which loads the bundled no_avatar drawable
        // with the same rounding, so every row's avatar is shaped alike.
        if (!TextUtils.isEmpty(iconUrl)) {
            // no_avatar shows while a real URL loads and if it fails. The corner radius passed is
            // round_radius minus event_icon_border in pixels, with the border width as the second
            // argument.
            Picasso.with(getContext())
                .load(iconUrl)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                    .fit()
                    .transform(new RoundedTransformation(
                            getContext().getResources().getDimensionPixelSize(R.dimen.round_radius) - getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(holder.icon);
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.no_avatar)
                    .fit()
                    .transform(new RoundedTransformation(
                            getContext().getResources().getDimensionPixelSize(R.dimen.round_radius) - getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(holder.icon);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter createFilter() {
        return new Filter() {
            // Keeps the attendees whose name contains the typed text, ignoring a leading '@'
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Attendee> filteredList = new ArrayList<Attendee>();
                // A null constraint becomes empty text, which keeps every attendee.
                String filterString = constraint == null ? "" : constraint.toString().trim();
                String nameFilter = filterString;
                // For example, typed " @Ann " trims to "@Ann", loses the '@' to become "Ann",
                // lowercases to "ann", and keeps an attendee named "Joanna". A lone "@" leaves an
                // empty filter and keeps everyone.
                if (filterString.startsWith("@")) {
                    nameFilter = filterString.substring(1);
                }
                // Both sides are lowercased with Locale.ENGLISH, so matching doesn't change with
                // the device locale, as it would with Turkish dotted and dotless i.
                nameFilter = nameFilter.toLowerCase(Locale.ENGLISH);
                if (origin != null) {
                    for (Attendee user : origin) {
                        String name = user.getSafeName();
                        // Attendees with empty names are kept only when the filter is empty.
                        if (TextUtils.isEmpty(nameFilter) || (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.ENGLISH).contains(nameFilter))) {
                            filteredList.add(user);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // MentionsAdapter.super.swap skips the override above, so origin keeps the full
                // list. Typing more or deleting characters then searches all attendees again, not
                // the last result.
                MentionsAdapter.super.swap((List<Attendee>) filterResults.values);
            }
        };
    }
}
