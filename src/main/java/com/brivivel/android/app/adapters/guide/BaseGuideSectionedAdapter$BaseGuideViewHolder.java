package com.brivivel.android.app.adapters.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common holder type of the sectioned guide lists, for both item rows and section titles.
 * Subclasses inject their own views.
 */
public class BaseGuideSectionedAdapter$BaseGuideViewHolder extends RecyclerView.ViewHolder {

    public BaseGuideSectionedAdapter$BaseGuideViewHolder(View itemView) {
        super(itemView);
    }
}
