package com.brivivel.android.app.fragments.slidingmenu;

/**
 * Which header panels the left menu shows (see LeftMenuFragment.switchUIState): not logged in, a
 * single-event app whose profile is not completed yet, a single event, one event of a multi-event
 * app, or the app level of a multi-event app.
 */
public enum LeftMenuFragment$UIState {
    NOT_LOGINED,
    SINGLE_EVENT_NOT_COMPLETED,
    EVENT_SINGLE,
    EVENT_MULTI,
    APP
}
