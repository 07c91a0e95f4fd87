/*
 * Shows exhibitors in the sectioned guide list, each row with company name, booth, a round logo
 * and a bookmark button. This class supplies only the item side of BaseGuideSectionedAdapter: it
 * inflates the exhibitor layout and binds item rows. Headers, ids and the item list stay in the
 * base class. The logo is loaded with Picasso into a GuideCircleIconTarget, and the bookmark
 * controller is given a callback that rebinds the row.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExhibitorsAdapter extends BaseGuideSectionedAdapter<Exhibitor> {

    public ExhibitorsAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    public ExhibitorsAdapter(Context context, BookmarkController bookmarkController,
                         List<Exhibitor> items) {
        this(context, bookmarkController);

        // Uses the flat-list setItems, so rows built this way start with no section headers.
        setItems(items);
    }

    @Override
    public ExhibitorViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ExhibitorViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_exhibitor, parent, false));
    }

    @Override
    @SuppressWarnings("all")
    public void onBindItemViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        if(holder instanceof ExhibitorViewHolder) {
            final ExhibitorViewHolder vh = (ExhibitorViewHolder) holder;

            // Reads the shared list directly; the holder check above means this position was
            // created as an item row.
            final Exhibitor item = (Exhibitor) items.get(position);

            Utils.setValueOrHide(item.company, vh.name);
            Utils.setValueOrHide(item.booth, vh.booth);

            // The getter chain runs inside nullSafe because the exhibitor may have no logo.
            final String url = Utils.nullSafe(() -> item.logo.getURL());
            // Picasso reports to the target's callbacks: the placeholder is shown first through
            // onPrepareLoad, and the same drawable stands in if loading fails.
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.wide_guide_placeholder)
                    .error(R.drawable.wide_guide_placeholder)
                    .into(new GuideCircleIconTarget(vh.photoImageView));

            if(itemClickListener != null) {
                vh.itemView.setOnClickListener(v -> itemClickListener.call(item));
            }
            // The callback rebinds only this position, so the button is redrawn from the item's
            // current bookmark state.
            bookmarkController.bindBookmarkButton(item, vh.bookmarkButton, () ->
                    notifyItemChanged(position));
        }
    }

    /**
     * Views of an exhibitor row; the logo view is round, as GuideCircleIconTarget needs.
     */
    public static class ExhibitorViewHolder extends BaseGuideSectionedAdapter$BaseGuideViewHolder {
        RoundedImageView photoImageView;
        TextView name;
        TextView booth;
        ImageView bookmarkButton;

        public ExhibitorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
