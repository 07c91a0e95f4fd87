package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds a sponsor row's views. The fields are package-private, so the injector in this package can
 * assign them.
 */
public class SponsorsAdapter$SponsorsViewHolder extends BaseGuideSectionedAdapter$BaseGuideViewHolder {
    RoundedImageView photoImageView;
    TextView sponsorTextView;
    TextView levelTextView;
    ImageView bookmarksButton;

    public SponsorsAdapter$SponsorsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
