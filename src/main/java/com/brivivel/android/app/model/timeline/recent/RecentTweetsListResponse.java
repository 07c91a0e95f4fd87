package com.brivivel.android.app.model.timeline.recent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentTweetsListResponse {

    public List<Map<String, Object>> items;
}
