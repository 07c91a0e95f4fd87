package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The sponsor, exhibitor or speaker an ad promotes.
 * <p>
 * Wire shape: speakers, sponsors and exhibitors always carry "type": "speaker", "sponsor" or
 * "exhibitor", which picks the class wherever they are read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Speaker.class, name = Speaker.TYPE_SPEAKER),
        @JsonSubTypes.Type(value = Sponsor.class, name = Sponsor.TYPE_SPONSOR),
        @JsonSubTypes.Type(value = Exhibitor.class, name = Exhibitor.TYPE_EXHIBITOR)
})
public interface AdsTarget {

    String getId();

    String getType();

    @JsonIgnore
    String getTitle();

    @JsonIgnore
    String getSubtitle();

    @JsonIgnore
    String getSubsubtitle();

    @JsonIgnore
    String getIconUrl();
}
