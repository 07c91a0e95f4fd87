package com.brivivel.android.app.data;

import java.util.List;

/**
 * One page of a cursor stream. The cursor asks for the next, older page; "0" marks the last one.
 */
public interface Streamable<I extends Identifiable> {

    String getCursor();

    List<I> getItems();
}
