package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.guide.BaseGuideSectionedAdapter$BaseGuideViewHolder;

public class AttendeeAdapter$AttendeeViewHolder extends BaseGuideSectionedAdapter$BaseGuideViewHolder {
        /**
         * Views are injected in the constructor, so every field is set before any bind.
         */
        public AttendeeAdapter$AttendeeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Package-private so the injector in this package can assign them.
         */
        ImageView photo;
        TextView name;
        TextView company;
        TextView position;
        ImageView bookmarksButton;
    }
