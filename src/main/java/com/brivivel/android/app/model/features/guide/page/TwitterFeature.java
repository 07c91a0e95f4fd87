package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

/**
 * A pager feature with one tab per twitter query; a query starting with @ shows that user's timeline.
 */
public class TwitterFeature extends PagenableFeature<PagenableItem> {
}
