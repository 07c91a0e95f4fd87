package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.items.PagenableItem;

import java.util.List;

/**
 * A feature shown as a pager with one tab per item.
 */
public abstract class PagenableFeature<Z extends PagenableItem & HasPriority> extends Feature {

    public List<Z> items;

    public List<Z> getItems() {
        return items;
    }
}
