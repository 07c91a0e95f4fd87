package com.brivivel.android.app.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Row of a checkable filter list: the filter's name with the check mark drawn at its end.
 * Injection goes through the injector of the runtime class, so a subclass gets its own fields
 * filled by this constructor too.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {

    TextView filterName;

    public FilterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void setText(String text) {
        filterName.setText(text);
    }

    /**
     * Shows the drawable after the name, replacing the previous one.
     */
    public void setDrawable(int drawableRes) {
        filterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }
}
