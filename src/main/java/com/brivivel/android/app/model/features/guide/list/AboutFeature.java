package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.AboutSection;

import java.util.List;

public class AboutFeature extends Feature implements HasItems<AboutSection> {

    public List<AboutSection> sections;

    /**
     * Returns the sections list itself, which may be null.
     */
    @Override
    public List<AboutSection> getItems() {
        return sections;
    }
}
