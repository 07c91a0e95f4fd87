/*
 * Supplies speaker data to the shared details screen. The item hooks cast the item to Speaker and
 * delegate to protected typed getters, which subclasses can override. getItemFromConfig replaces
 * the argument speaker with the matching one from the config. The layout flag selects the speaker
 * layout, and the title is the speaker's full name, or a generic details string when there is no
 * speaker.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.pro_show.R;

import java.util.List;

/**
 * Display speakers in a clear readable details format.
 */
public class SpeakerDetailsFragment extends BaseDetailsFragment implements Injectable {

    /**
     * Set from the arguments by SpeakerDetailsFragmentBuilder.injectArguments, and replaced by
     * findSpeaker when the config holds a speaker with the same id.
     */
    Speaker speaker;

    @Override
    protected Identifiable getItemFromConfig(AppStageConfig appStageConfig) {
        return findSpeaker(appStageConfig);
    }

    @Override
    protected List getFiles(final Identifiable item) {
        return getFiles((Speaker) item);
    }

    @Override
    protected String getEmail(final Identifiable item) {
        return getEmail((Speaker) item);
    }

    @Override
    protected String getPhone(final Identifiable item) {
        return getPhone((Speaker) item);
    }

    @Override
    protected String getWebsite(final Identifiable item) {
        return getSubtitle((Speaker) item);
    }

    @Override
    protected String getDescription(final Identifiable item) {
        return getDescription((Speaker) item);
    }

    @Override
    protected Identifiable getItem() {
        return getSpeaker();
    }

    public static SpeakerDetailsFragment newInstance(Speaker speaker) {
        return SpeakerDetailsFragmentBuilder.newSpeakerDetailsFragment(speaker);
    }

    /**
     * Scans each SpeakersFeature in the config and stops both loops at the first speaker whose id
     * equals the current one. On a match the field becomes that speaker; otherwise the current
     * speaker is kept and returned.
     */
    protected Speaker findSpeaker(AppStageConfig appStageConfig) {
        Speaker inListSpeaker = null;
        for (SpeakersFeature speakersFeature : appStageConfig.data.getFeaturesByClass(SpeakersFeature.class)) {
            for (Speaker speaker : speakersFeature.speakers) {
                // The loop variable hides the field, so the current speaker's id is read through
                // this.
                if (speaker.id.equals(this.speaker.id)) {
                    inListSpeaker = speaker;
                    break;
                }
            }
            if (inListSpeaker != null) {
                break;
            }
        }

        if (inListSpeaker != null) {
            speaker = inListSpeaker;
        }
        return speaker;
    }


    @Override
    protected boolean usesSpeakerLayout() {
        return true;
    }

    @Override
    public String getTitle(final Context context) {
        // Joins the first and last names with a space, so "A" and "B" give "A B"; with no speaker
        // the localized details string is used.
        return speaker != null ? speaker.firstName + ' ' + speaker.lastName : context.getString(R.string.details);
    }

    protected Speaker getSpeaker() {
        return speaker;
    }

    protected List<FileItem> getFiles(Speaker speaker) {
        return speaker.files;
    }

    protected String getEmail(Speaker speaker) {
        return speaker.email;
    }

    protected String getPhone(Speaker speaker) {
        return speaker.phone;
    }

    /**
     * getWebsite returns this value, so the website is null unless a subclass overrides this
     * method.
     */
    protected String getSubtitle(Speaker speaker) {
        return null;
    }

    protected String getDescription(Speaker speaker) {
        return speaker.description;
    }
}
