package com.brivivel.android.app.adapters;

import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;

/**
 * Called with the row's event when its checkout button is tapped.
 */
public interface MenuEventAdapter$CheckoutListener {

    void checkout(EventCardTuple eventCardTuple);
}
