package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.activities.base.BaseAppActivity;

/**
 * The screen that shows a social content list: it gives the rows their activity and lets a row
 * hold back pull-to-refresh and list updates while the user works inside it.
 */
public interface SocialAdapterContainer {

    BaseAppActivity getBaseActivity();

    /**
     * true while a row is busy (for example while its photos are swiped), false when it is done.
     */
    void disableSwipeToRefresh(boolean disable);
}
