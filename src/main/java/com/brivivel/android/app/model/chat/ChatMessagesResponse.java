package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.data.Streamable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of chat messages, newest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessagesResponse implements Streamable<Message> {

    public String cursor;

    public List<Message> items;

    /**
     * A last page with no messages.
     */
    public static ChatMessagesResponse empty() {
        ChatMessagesResponse response = new ChatMessagesResponse();
        response.cursor = "0";
        response.items = new ArrayList<>();
        return response;
    }

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<Message> getItems() {
        return items;
    }
}
