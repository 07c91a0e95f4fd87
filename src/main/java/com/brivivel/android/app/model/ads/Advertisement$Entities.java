package com.brivivel.android.app.model.ads;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * target is the promoted item, looked up in the config by the ad's targetId; defaultTargetNode is
 * the server's copy of it, read when the config doesn't have it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertisement$Entities {

    public AdsTarget target;

    public JsonNode defaultTargetNode;
}
