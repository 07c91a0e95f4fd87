/*
 * Shows the details of one exhibitor on the shared details screen, giving it the exhibitor's
 * files, contact fields, profile text and company title. The exhibitor arrives as a parcelable
 * fragment argument, which the companion builder writes and its injectArguments reads into the
 * package-visible field, so that field must be filled before any getter runs. When a fresh stage
 * config arrives, the base class asks for the item again. The stored exhibitor is then swapped for
 * the entry with the same id, or left as it is when no entry matches.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.pro_show.R;

import java.util.List;

public class ExhibitorDetailsFragment extends BaseDetailsFragment<Exhibitor> implements Injectable {

    /**
     * Set from the arguments by the builder's injectArguments and replaced by refreshExhibitor; it
     * is package-visible so that code in the same package can assign it.
     */
    Exhibitor exhibitor;

    public static ExhibitorDetailsFragment newInstance(Exhibitor exhibitor) {
        return ExhibitorDetailsFragmentBuilder.newExhibitorDetailsFragment(exhibitor);
    }

    @Override
    protected Exhibitor getItem() {
        return getExhibitor();
    }

    @Override
    protected String getDescription(Exhibitor exhibitor) {
        // The profile text serves as the description body of the details screen.
        return getProfile(exhibitor);
    }

    @Override
    protected Exhibitor getItemFromConfig(AppStageConfig config) {
        return refreshExhibitor(config);
    }

    protected Exhibitor getExhibitor() {
        return exhibitor;
    }

    // The getters below always read the current exhibitor, not the argument.
    @Override
    protected List<FileItem> getFiles(Exhibitor exhibitor) {
        return this.exhibitor.files;
    }

    @Override
    protected String getEmail(Exhibitor exhibitor) {
        return this.exhibitor.email;
    }

    @Override
    protected String getPhone(Exhibitor exhibitor) {
        return this.exhibitor.phone;
    }

    @Override
    protected String getWebsite(Exhibitor exhibitor) {
        return this.exhibitor.website;
    }

    protected String getProfile(Exhibitor exhibitor) {
        return this.exhibitor.profile;
    }

    // Replaces the exhibitor with the first entry of the same id found in the config.
    protected Exhibitor refreshExhibitor(AppStageConfig config) {
        Exhibitor updated = null;
        // The label lets the first match leave both loops at once, so an id repeated across
        // features resolves to the earliest one in the config's feature order.
        search:
        for (ExhibitorsFeature feature : config.data.getFeaturesByClass(ExhibitorsFeature.class)) {
            for (Exhibitor item : feature.exhibitors) {
                if (item.id.equals(exhibitor.id)) {
                    updated = item; break search;
                }
            }
        }
        // Keeps the old exhibitor when the config no longer holds this id, so the screen still
        // shows the last known data.
        if(updated != null) {
            exhibitor = updated;
        }
        return exhibitor;
    }

    @Override
    protected boolean usesSpeakerLayout() {
        return false;
    }

    @Override
    protected boolean showRatingPanel() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to the generic details string while no exhibitor is set.
        return exhibitor != null ?
                exhibitor.company :
                context.getString(R.string.details);
    }
}
