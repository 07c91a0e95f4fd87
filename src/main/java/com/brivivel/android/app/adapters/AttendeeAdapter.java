package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.brivivel.android.app.adapters.guide.BaseGuideSectionedAdapter;
import com.brivivel.android.app.adapters.guide.BaseGuideSectionedAdapter$BaseGuideViewHolder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Section index for a fast-scroll list. Sections are runs of equal first letters of the badge
 * name, so items must be sorted by name. An unsorted list repeats letters as separate sections.
 */
public class AttendeeAdapter extends BaseGuideSectionedAdapter<Attendee> implements SectionIndexer {

        private String[] sections;
        private List<Integer> sectionPositions;
        private int[] itemSections;

    @Override
    protected BaseGuideSectionedAdapter$BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createAttendeeViewHolder(parent);
    }

    public AttendeeAdapter(Context context, BookmarkController bookmarkController){
        super(context, bookmarkController);
    }

    /**
     * Passes the list through setItems so the section tables are built before first use.
     */
    public AttendeeAdapter(Context context, BookmarkController bookmarkController, List<Attendee> attendees) {
        this(context, bookmarkController);

        setItems(attendees);
    }

    protected AttendeeAdapter$AttendeeViewHolder createAttendeeViewHolder(ViewGroup parent) {
        return new AttendeeAdapter$AttendeeViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_speaker, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if(!(holder instanceof AttendeeAdapter$AttendeeViewHolder)){
            return;
        }

        AttendeeAdapter$AttendeeViewHolder attendeeViewHolder = (AttendeeAdapter$AttendeeViewHolder) holder;
        Attendee item = getItem(position);
        BadgeAttributes attr = item.badge.attrs;

        Utils.loadAvatarOrDefault(context, attr.icon, attendeeViewHolder.photo);
        Utils.setValueOrHide(attr.name, attendeeViewHolder.name);
        Utils.setValueOrHide(attr.company, attendeeViewHolder.company);
        Utils.setValueOrHide(attr.position, attendeeViewHolder.position);

        // The callback rebinds only this row after a bookmark change.
        bookmarkController.bindBookmarkButton(item, attendeeViewHolder.bookmarksButton, () -> notifyItemChanged(position));

        if(itemClickListener != null) {
            // The item is looked up again at click time using the position captured at bind.
            attendeeViewHolder.itemView.setOnClickListener(v -> itemClickListener.call(getItem(position)));
        }
    }

    /**
     * Rebuilds the section tables on every list change. A missing or empty name gives the section
     * "". Letters are case-sensitive, so "a" and "A" form separate sections.
     */
    @Override
    public void setItems(List<Attendee> items) {
        super.setItems(items);

        List<String> sections = new ArrayList<String>();
        this.sectionPositions = new ArrayList<Integer>();

        itemSections = new int[items.size()];
        String lastSection = null;
        // Example: "Ann", "Bob", "Bea" give sections [A, B], sectionPositions [0, 1] and
        // itemSections [0, 1, 1].
        for(int i = 0, len = items.size(); i < len; i++) {
            String name = items.get(i).badge.attrs.name;
            String section = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
            if(!section.equals(lastSection)){
                sections.add(section);
                sectionPositions.add(i);
                lastSection = section;
            }

            // Index of the section this item belongs to, which is always the most recently added
            // one.
            itemSections[i] = sections.size() - 1;
        }

        this.sections = new String[sections.size()];
        sections.toArray(this.sections);
    }

    @Override
    public String[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the end map to the last section.
        return itemSections[(position > itemSections.length - 1) ? itemSections.length - 1 : position];
    }
}
