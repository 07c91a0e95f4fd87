package com.brivivel.android.app.model;

import java.io.Serializable;

/**
 * Hidden marker of content, briefcases and tags. by is "owner" when the author hid it; its owner
 * still sees such content.
 */
public class Hidden implements Serializable {

    public boolean status;

    public String by;

    /**
     * A new marker that hides nothing.
     */
    public static Hidden shown() {
        Hidden hidden = new Hidden();
        hidden.status = false;
        return hidden;
    }
}
