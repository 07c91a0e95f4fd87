/*
 * Shows sponsors in a sectioned guide list. onBindItemViewHolder fills sponsor rows with the logo,
 * the company name, the processed level text, an optional click handler and the bookmark button.
 * Picasso loads the logo into a circle icon target. Holders of any other type return early. The
 * two constructors differ only in whether an initial list is passed to setItems.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressWarnings({"unused", "ConstantConditions"})
public class SponsorsAdapter
        extends BaseGuideSectionedAdapter<Sponsor> {

    public SponsorsAdapter(Context context,
                           BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    public SponsorsAdapter(Context context,
                           BookmarkController bookmarkController,
                           List<Sponsor> sponsors) {
        this(context, bookmarkController);
        setItems(sponsors);
    }

    @Override
    protected BaseGuideSectionedAdapter$BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SponsorsAdapter$SponsorsViewHolder(
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.adapter_item_sponsor, parent, false)
        );
    }

    @Override
    protected void onBindItemViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        if (!(holder instanceof SponsorsAdapter$SponsorsViewHolder)) {
            return;
        }

        SponsorsAdapter$SponsorsViewHolder sponsorViewHolder = (SponsorsAdapter$SponsorsViewHolder) holder;
        final Sponsor sponsor = getItem(position);
        // The logo URL is read inside a lambda given to Utils.nullSafe rather than directly from
        // sponsor.logo.
        String sponsorLogoUrl =
                Utils.nullSafe(() -> sponsor.logo.getURL());
        // Unlike speaker photos, logos get no square transformation, and the wide placeholder is
        // used both while loading and on error.
        Picasso.with(context)
                .load(sponsorLogoUrl)
                .placeholder(R.drawable.wide_guide_placeholder)
                .error(R.drawable.wide_guide_placeholder)
                .into(new GuideCircleIconTarget(sponsorViewHolder.photoImageView));

        // Company and level are set as given, without the setValueOrHide hiding used in the place
        // and speaker rows.
        sponsorViewHolder.sponsorTextView.setText(sponsor.company);
        sponsorViewHolder.levelTextView.setText(sponsor.processedLevel);
        if (itemClickListener != null) {
            sponsorViewHolder.itemView.setOnClickListener(v -> itemClickListener.call(getItem(position)));
        }
        bookmarkController.bindBookmarkButton(sponsor, sponsorViewHolder.bookmarksButton,
                () -> notifyItemChanged(position));
    }
}
