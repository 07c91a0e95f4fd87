/*
 * Holds a speaker row's views. The constructor hands the row to the base holder, then
 * ButterKnife.inject fills the package-private fields through the matching injector, so all are
 * set once construction ends.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

public class SpeakersAdapter$SpeakerViewHolder extends BaseGuideSectionedAdapter$BaseGuideViewHolder {
        TextView nameTextView;
        TextView positionTextView;
        TextView companyTextView;
        RoundedImageView photoImageView;
        ImageView bookmarksButton;

        public SpeakersAdapter$SpeakerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
