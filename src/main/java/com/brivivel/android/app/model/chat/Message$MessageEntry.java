package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.model.profile.Badge;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message$MessageEntry {

    public String text;

    public Date createdAt;

    public Badge fromBadge;

    public Badge toBadge;
}
