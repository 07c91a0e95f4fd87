package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Exhibitor;

import java.util.List;

public class ExhibitorsFeature extends Feature implements HasItems<Exhibitor> {

    public List<Exhibitor> exhibitors;

    /**
     * Returns the exhibitors list itself, which may be null.
     */
    @Override
    public List<Exhibitor> getItems() {
        return exhibitors;
    }
}
