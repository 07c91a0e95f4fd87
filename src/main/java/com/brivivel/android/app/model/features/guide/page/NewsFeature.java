package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

/**
 * A pager feature with one tab per RSS feed.
 */
public class NewsFeature extends PagenableFeature<PagenableItem> {
}
