package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One entry of a config's feature list.
 * <p>
 * Wire shape: a JSON object whose "type" names the subclass ("feature-schedule",
 * "feature-speakers", "feature-sponsors", "feature-staff", "feature-companies",
 * "feature-exhibitors", "feature-about", "feature-maps", "feature-news", "feature-twitter",
 * "feature-exhibitmaps", "feature-webview"), next to "id", "name", "icon", "sorting" and
 * "priority" and the subclass's own fields. The type stays readable in {@link #type}. Client-made
 * features (package fake) are never read from JSON, and any other type fails the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = ScheduleFeature.class, name = "feature-schedule"),
        @JsonSubTypes.Type(value = SpeakersFeature.class, name = "feature-speakers"),
        @JsonSubTypes.Type(value = SponsorsFeature.class, name = "feature-sponsors"),
        @JsonSubTypes.Type(value = StaffFeature.class, name = "feature-staff"),
        @JsonSubTypes.Type(value = CompaniesFeature.class, name = "feature-companies"),
        @JsonSubTypes.Type(value = ExhibitorsFeature.class, name = "feature-exhibitors"),
        @JsonSubTypes.Type(value = AboutFeature.class, name = "feature-about"),
        @JsonSubTypes.Type(value = MapFeature.class, name = "feature-maps"),
        @JsonSubTypes.Type(value = NewsFeature.class, name = "feature-news"),
        @JsonSubTypes.Type(value = TwitterFeature.class, name = "feature-twitter"),
        @JsonSubTypes.Type(value = ExhibitMapFeature.class, name = "feature-exhibitmaps"),
        @JsonSubTypes.Type(value = WebViewFeature.class, name = "feature-webview")
})
public abstract class Feature implements HasPriority {

    public String id;

    public String name;

    public String type;

    /**
     * An icon name such as "12" or "news_2", resolved by FeaturesUtils.
     */
    public String icon;

    /**
     * "manual" or another order of the feature's items.
     */
    public String sorting;

    public int priority;

    @Override
    public int getPriority() {
        return priority;
    }
}
