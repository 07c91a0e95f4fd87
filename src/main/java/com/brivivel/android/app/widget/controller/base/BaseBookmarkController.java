package com.brivivel.android.app.widget.controller.base;

import android.os.Handler;
import android.os.Looper;

import com.brivivel.android.app.persistance.BriefcaseHelper;

/**
 * Base of the controllers that change bookmarks: they save through the briefcase helper for one
 * event and tell the listener, on the main thread, when shown bookmark states are out of date.
 */
public abstract class BaseBookmarkController {

    public interface OnBookmarksNeedInvalidateListener {
        void onBookmarksNeedInvalidate();
    }

    protected final BriefcaseHelper mBriefcaseHelper;
    protected final String mBriefcaseEventId;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * May stay null; then nobody is told.
     */
    protected OnBookmarksNeedInvalidateListener mListener;

    protected BaseBookmarkController(BriefcaseHelper briefcaseHelper, String briefcaseEventId) {
        mBriefcaseHelper = briefcaseHelper;
        mBriefcaseEventId = briefcaseEventId;
    }

    public void setOnBookmarksNeedInvalidateListener(OnBookmarksNeedInvalidateListener listener) {
        mListener = listener;
    }
}
