package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.Hidden;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A quick poll. Options are numbered from 1: stat maps an option number to its vote count, and
 * voted is the viewer's option (0 when the viewer has not voted). votes is the total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuickPollEntry {

    public String id;

    public String question;

    public List<String> options;

    public HashMap<Integer, Integer> stat;

    public int votes;

    public int voted;

    /**
     * When the viewer voted, in milliseconds; 0 when unknown.
     */
    public long votedAt;

    public boolean isPublic;

    /**
     * "open" while votes are taken.
     */
    public String status;

    public Hidden hidden;

    public Date createdAt;
}
