/*
 * Shows one sponsor's details through BaseDetailsFragment, with the rating panel and the speaker
 * layout turned off. SponsorDetailsFragmentBuilder.injectArguments fills the sponsor field from
 * the arguments, and getItemFromConfig refreshes it from each config by matching the id. The
 * getters typed on Identifiable cast to Sponsor and delegate to sponsor-typed getters that
 * subclasses can override.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.pro_show.R;

import java.util.Iterator;
import java.util.List;

public class SponsorDetailsFragment extends BaseDetailsFragment implements Injectable {

    public static SponsorDetailsFragment newInstance(Sponsor sponsor) {
        // The builder puts the sponsor into the arguments under the key "sponsor".
        return new SponsorDetailsFragmentBuilder(sponsor).build();
    }

    Sponsor sponsor;

    @Override
    protected boolean showRatingPanel() {
        return false;
    }

    @Override
    protected boolean usesSpeakerLayout() {
        return false;
    }

    @Override
    protected Identifiable getItemFromConfig(AppStageConfig appStageConfig) {
        return loadSponsor(appStageConfig);
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to the generic details string while no sponsor is set.
        return (sponsor != null) ? sponsor.company : context.getString(R.string.details);
    }

    @Override
    protected List<FileItem> getFiles(Identifiable item) {
        // Each of these casts throws ClassCastException if item is not a Sponsor.
        return getFiles((Sponsor) item);
    }

    @Override
    protected String getEmail(Identifiable item) {
        return getEmail((Sponsor) item);
    }

    @Override
    protected String getPhone(Identifiable item) {
        return getPhone((Sponsor) item);
    }

    @Override
    protected String getWebsite(Identifiable item) {
        return getWebsite((Sponsor) item);
    }

    @Override
    protected String getDescription(Identifiable item) {
        // The sponsor's profile text serves as the details description.
        return getProfile((Sponsor) item);
    }

    @Override
    protected Identifiable getItem() {
        return getSponsor();
    }

    protected Sponsor getSponsor() {
        return sponsor;
    }

    protected List<FileItem> getFiles(Sponsor item) {
        return sponsor.files;
    }

    protected String getEmail(Sponsor item) {
        return sponsor.email;
    }

    protected String getPhone(Sponsor item) {
        return sponsor.phone;
    }

    protected String getWebsite(Sponsor item) {
        return item.website;
    }

    protected String getProfile(Sponsor item) {
        return sponsor.profile;
    }

    // Replaces the held sponsor with the one carrying the same id in the given config, if any.
    protected Sponsor loadSponsor(AppStageConfig appStageConfig) {
        // This local shadows the field and stays null if no config entry matches.
        Sponsor sponsor = null;
        // The labelled break leaves both loops at the first match. If two features list the same
        // id, the copy in the first feature wins.
        search:
        for (SponsorsFeature feature : appStageConfig.data.getFeaturesByClass(SponsorsFeature.class)) {
            Iterator<Sponsor> sponsorIterator = feature.sponsors.iterator();

            while (sponsorIterator.hasNext()) {
                Sponsor candidate = sponsorIterator.next();
                // The field sponsor must already be set, because its id is the search key.
                if (candidate.id.equals(this.sponsor.id)) {
                    sponsor = candidate;
                    break search;
                }
            }
        }
        // If nothing matches, the previous sponsor is kept instead of returning null, so a sponsor
        // missing from the new config still shows its old data.
        if (sponsor != null)
            this.sponsor = sponsor;

        return this.sponsor;
    }
}
