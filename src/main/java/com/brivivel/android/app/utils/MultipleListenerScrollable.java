package com.brivivel.android.app.utils;

import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets several callbacks follow one scrollable view, which itself takes a single callback: each
 * setScrollViewCallbacks call adds a callback instead of replacing the previous one.
 */
public class MultipleListenerScrollable implements Scrollable, ObservableScrollViewCallbacks {

    private final Scrollable mScrollable;
    private final List<ObservableScrollViewCallbacks> mCallbacks = new ArrayList<>();

    public MultipleListenerScrollable(Scrollable scrollable) {
        mScrollable = scrollable;
        mScrollable.setScrollViewCallbacks(this);
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks.add(callbacks);
    }

    @Override
    public void scrollVerticallyTo(int y) {
        mScrollable.scrollVerticallyTo(y);
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollable.getCurrentScrollY();
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mScrollable.setTouchInterceptionViewGroup(viewGroup);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
    }

    @Override
    public void onDownMotionEvent() {
        for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
            callbacks.onDownMotionEvent();
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
            callbacks.onUpOrCancelMotionEvent(scrollState);
        }
    }
}
