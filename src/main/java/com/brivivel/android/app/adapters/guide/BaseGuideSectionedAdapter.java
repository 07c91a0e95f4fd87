/*
 * Base for guide list adapters that mix section titles and items in one flat list. The list holds
 * String section titles and items of type T. getItemViewType tells them apart, and the create and
 * bind methods send titles to the shared header row and everything else to the subclass's abstract
 * item methods. Stable ids come from an IdGenerator keyed by the title text or by the item's
 * getId(). Subclasses read the shared list, context, bookmark controller and click listener when
 * they bind item rows.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.adapters.AdapterAdapter$ItemAdapter;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class BaseGuideSectionedAdapter<T extends Identifiable>
        extends RecyclerView.Adapter<BaseGuideSectionedAdapter$BaseGuideViewHolder> implements AdapterAdapter$ItemAdapter<T> {

    /**
     * Turns string keys into the long ids that getItemId returns; section titles and item ids
     * share this one generator.
     */
    private IdGenerator<String> mIdGenerator = new IdGenerator<>();

    protected final Context context;
    protected final BookmarkController bookmarkController;

    /**
     * Holds titles and items side by side in display order. An adapter position indexes it
     * directly, which is why getItemCount is its size.
     */
    protected List<Object> items = new ArrayList<>();

    protected Action1<T> itemClickListener;

    public BaseGuideSectionedAdapter(Context context, BookmarkController bookmarkController) {
        this.context = context;
        this.bookmarkController = bookmarkController;

        // Stable ids let the RecyclerView match rows by getItemId across the full refreshes that
        // setItems triggers.
        setHasStableIds(true);
    }

    @Override
    public final BaseGuideSectionedAdapter$BaseGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every entry that is not a String, so any other type gets a
        // header row.
        if(viewType == 0) {
            return onCreateItemViewHolder(parent);
        } else {
            return createSectionHeaderViewHolder(parent);
        }
    }

    protected abstract BaseGuideSectionedAdapter$BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent);

    @Override
    public final void onBindViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        // Dispatch checks the holder's class rather than the view type, so a subclass's item
        // holder must not extend SectionHeaderViewHolder.
        if(holder instanceof SectionHeaderViewHolder) {
            bindSectionHeaderViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    protected abstract void onBindItemViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position);

    protected SectionHeaderViewHolder createSectionHeaderViewHolder(ViewGroup parent) {
        return new SectionHeaderViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.guide_section_header, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected void bindSectionHeaderViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        if(holder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;

            // A header holder is only created for positions where getItemViewType found a String,
            // so this cast holds for those positions.
            Object sectionTitle = items.get(position);

            sectionHolder.title.setText((String) sectionTitle);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // section titles are stored as strings among the items: 1 = section header, 0 = item
    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if(obj instanceof String) {
            return 1;
        } else {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list as each group title followed by that group's items, in the order of
     * sortedData.groups. For example, groups A and B with two items and one item give A, a1, a2,
     * B, b1: five rows, with headers at positions 0 and 3. Every group needs a list in data,
     * because addAll of a missing list throws.
     */
    public void setItems(DataUtils.SortedData<T> sortedData) {
        items.clear();

        for(String section : sortedData.groups) {
            items.add(section);
            items.addAll(sortedData.data.get(section));
        }

        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // Meant for item positions. At a header position the entry is a String title, and the cast
        // does not check that.
        return (T) items.get(position);
    }

    public void setOnItemClickListener(Action1<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Rebinds every row so that holders already bound pick up the new listener.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Titles are keyed by their text and items by getId(). Any other entry falls back to the
        // base adapter's default, RecyclerView.NO_ID.
        Object obj = items.get(position);
        if(obj instanceof String) {
            return mIdGenerator.getId((String) obj);
        } else if(obj instanceof Identifiable) {
            return mIdGenerator.getId(((Identifiable) obj).getId());
        }
        return super.getItemId(position);
    }

    /**
     * Row of a section title; the title view is the whole row.
     */
    public static class SectionHeaderViewHolder extends BaseGuideSectionedAdapter$BaseGuideViewHolder {

        @InjectView(R.id.title) TextView title;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
