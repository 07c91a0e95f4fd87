/*
 * Maps a pager page index to the calendar date that its tab displays.
 */
package com.brivivel.android.app.widget;

import org.joda.time.LocalDate;

public interface SchedulePagerTabStripView$DateTitleAdapter {
    LocalDate getPageDate(int position);
}
