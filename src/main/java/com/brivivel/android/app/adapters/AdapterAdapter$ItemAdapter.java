package com.brivivel.android.app.adapters;

/**
 * A RecyclerView adapter that can hand out the item of a position, so AdapterAdapter can report
 * clicks with it.
 */
public interface AdapterAdapter$ItemAdapter<T> {

    T getItem(int position);
}
