package com.brivivel.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Locale;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

/**
 * Fast-scroller bubble that shows the first letter of the section under the handle. The sections
 * come from the list adapter's SectionIndexer.
 */
public class SingleLetterSectionTitleIndicator extends SectionTitleIndicator<String> {

    public SingleLetterSectionTitleIndicator(Context context) {
        super(context);
    }

    public SingleLetterSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSection(String section) {
        setTitleText(TextUtils.isEmpty(section) ? "" : section.substring(0, 1).toUpperCase(Locale.getDefault()));
    }
}
