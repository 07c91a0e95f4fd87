package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.features.base.Feature;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of one app stage.
 * <p>
 * Wire shape: a JSON object whose "type" is "application" (AppConfigDetails) or "event"
 * (EventConfigDetails), with "features", a list of {@link Feature} objects, next to the
 * subclass's own fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = AppConfigDetails.class, name = "application"),
        @JsonSubTypes.Type(value = EventConfigDetails.class, name = "event")
})
public abstract class ConfigDetails {

    /**
     * May be null when the stage has no features.
     */
    public List<Feature> features;

    public abstract ConfigDetails$AppStageType getType();

    @JsonIgnore
    public abstract String getEventIcon();

    @JsonIgnore
    public abstract boolean isSingle();

    /**
     * True when the stage's ticketing names an Eventbrite event.
     */
    @JsonIgnore
    public abstract boolean hasEventbrite();

    /**
     * Event configs and single-event application configs both stand for one event.
     */
    @JsonIgnore
    public boolean isEventOrSingleEvent() {
        return getType() == ConfigDetails$AppStageType.event || isSingle();
    }

    /**
     * Returns the first feature with this id, or null.
     */
    public Feature getFeatureById(String id) {
        if (features != null) {
            for (Feature feature : features) {
                if (feature.id != null && feature.id.equals(id)) {
                    return feature;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list of the features that are instances of the class, in config order.
     */
    public <T extends Feature> List<T> getFeaturesByClass(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (features != null) {
            for (Feature feature : features) {
                if (clazz.isInstance(feature)) {
                    result.add(clazz.cast(feature));
                }
            }
        }
        return result;
    }
}
