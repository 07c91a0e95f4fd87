/*
 * Shows about sections in a RecyclerView, one row per section with its title. Each row is inflated
 * from the about item layout, and its holder gets its views through ButterKnife. When a click
 * listener is set, it receives the section of the tapped row. Setting the listener rebinds every
 * row, so rows already on screen use it.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.pro_show.R;

import java.util.List;

import rx.functions.Action1;

public class AboutAdapter extends ListRecyclerViewAdapter<AboutSection, AboutAdapter.AboutSectionViewHolder> {

    private final Context ctx;
    private Action1<AboutSection> mListener;

    public AboutAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Fills the list through the base class swap, so the adapter starts out holding the given
     * sections.
     */
    public AboutAdapter(Context ctx, List<AboutSection> sections) {
        this(ctx);
        swap(sections);
    }

    @Override
    public AboutSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself, and the row still gets
        // layout params that suit the parent.
        return new AboutSectionViewHolder(
                LayoutInflater.from(ctx)
                        .inflate(R.layout.adapter_item_about, parent, false));
    }

    @Override
    public void onBindViewHolder(AboutSectionViewHolder holder, int position) {
        holder.textView.setText(getItem(position).title);
        if(mListener != null) {
            holder.itemView.setOnClickListener(v -> mListener.call(getItem(position)) );
        } else {
            // Holders are recycled, so a row bound earlier with a listener would keep that
            // listener unless it is cleared here.
            holder.itemView.setOnClickListener(null);
        }
    }

    public void setOnClicklListener(Action1<AboutSection> listener) {
        mListener = listener;
        // Rebinding all rows applies the new listener, or its removal, to rows that are already
        // bound.
        notifyDataSetChanged();
    }

    /**
     * Row of one about section: its title inside the row container.
     */
    public static class AboutSectionViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView textView;

        public AboutSectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
