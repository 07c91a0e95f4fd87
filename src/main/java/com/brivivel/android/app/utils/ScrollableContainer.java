package com.brivivel.android.app.utils;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

import rx.Observable;

/**
 * A screen part whose scrolling its container follows.
 */
public interface ScrollableContainer {

    /**
     * Emits each change of scroll direction.
     */
    Observable<ScrollableContainer$Direction> getScrollObservable();

    Scrollable getScrollable();
}
