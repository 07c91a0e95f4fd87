/*
 * Supplies the event-scoped bindings that getOrCreateObjectGraph layers onto the application
 * graph: a preferences file, several id strings and the single-app flag. Its only state is the
 * constructor's event id. That id is null when no event was chosen or when the id was "s_" plus
 * the app id. In single-app mode, the event id, event key and briefcase event id are rebuilt with
 * the "s_" prefix, while the app stage id reads the raw field. Otherwise, the event id and event
 * key pass the stored event id through, and the app stage and briefcase ids fall back to the app
 * id when it is null.
 */
package com.brivivel.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.adapters.timeline.SessionPollsAdapter;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.annotations.ApiKey;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.AppStageId;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.EventKey;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.BadgesListFragment;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.ConverstationsFragment;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventCodeFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.RatingFragment;
import com.brivivel.android.app.fragments.RequestADemoFragment;
import com.brivivel.android.app.fragments.SocialButtonsFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.WebViewFeatureFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.fragments.guide.PagerFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;
import com.brivivel.android.app.fragments.guide.TwitterQueryFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.note.AddTagFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.ProfileContactsFragment;
import com.brivivel.android.app.fragments.profiles.ProfileInformationFragment;
import com.brivivel.android.app.fragments.profiles.ProfileTagsFragment;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.MyScheduleFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.fragments.settings.BadgePanelFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.fragments.settings.ProfileSettingsFragment;
import com.brivivel.android.app.fragments.settings.SocialPanelFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * overrides = true lets these bindings replace bindings with the same keys in the graph that plus
 * extends. ObjectGraph.inject accepts only types registered in an injects list, so a new activity
 * or fragment needs an entry here before it can be injected.
 */
@Module(
        injects = {
                AboutListFragment.class,
                LeftMenuFragment.class,
                MainActivity.class,
                DetailsActivity.class,
                GuideActivity.class,
                DetailsGuideActivity.class,
                SplashActivity.class,
                SpeakersFragment.class,
                SponsorsFragment.class,
                EventsListFragment.class,
                BadgesListFragment.class,
                BadgePanelFragment.class,
                PagerFragment.class,
                EventCardFragment.class,
                AttendeeFragment.class,
                ChatFragment.class,
                ConverstationsFragment.class,
                SendMessageFragment.class,
                SignupFragment.class,
                LoginFragment.class,
                TimeLineFragment.class,
                PostDetailsFragment.class,
                PhotoDetailsFragment.class,
                NewsQueryFragment.class,
                NotificationCenterFragment.class,
                ExhibitorsFragment.class,
                MainActivity.class,
                ModalEventActivity.class,
                RequestADemoFragment.class,
                ProfileSettingsFragment.class,
                SocialPanelFragment.class,
                BookmarkByEventFragment.class,
                FeatureBookmarksFragment.class,
                HoustonProvider.class,
                ReactiveDataFacade.class,
                SharedPreferences.class,
                MapListFragment.class,
                GcmIntentService.class,
                EventBadgeSettings.class,
                GuideDashboardFragment.class,
                GuideDashboardGridFragment.class,
                WebViewFeatureFragment.class,
                BarcodeScannerFragment.class,
                EventCodeFragment.class,
                GuideDashboardListFragment.class,
                ResetPasswordStep1Fragment.class,
                ResetPasswordStep2Fragment.class,
                EventbriteLoginFragment.class,
                SearchFragment.class,
                ScheduleFilteredListFragment.class,
                SpeakersInSessionFragment.class,
                ExhibitorDetailsFragment.class,
                ExhibitMapQueryFragment.class,
                EditMessageFragment.class,
                SocialButtonsFragment.class,
                LikesListFragment.class,
                SessionPollsFragment.class,
                TimeLineAdapter.class,
                SessionPollsAdapter.class,
                MentionsFragment.class,
                TwitterQueryFragment.class,
                AdsGalleryFragment.class,
                ChangePasswordFragment.class,
                AttendeeProfileFragment.class,
                ProfileTagsFragment.class,
                AddTagFragment.class,
                NotesFragment.class,
                NewNoteFragment.class,
                ProfileContactsFragment.class,
                ProfileInformationFragment.class,
                NewNoteFragment.class,
                ViewNoteFragment.class,
                LogoutActivity.class,
                AddEmailFragment.class,
                RatingFragment.class,
                SessionFragment.class,
                DayFragment.class,
                ExhibitorsFragment.class,
                SponsorsFragment.class,
                SpeakerDetailsFragment.class,
                SponsorDetailsFragment.class,
                MyScheduleFragment.class,
                AttendeeFilteredListFragment.class,
                AttendeeFilterFragment.class,
                ModalActivity.class,
                MapsFilteredListFragment.class,
                SchedulePagerFragment.class,
                SessionReminderController.class,
                PlaceFragment.class
        },
        overrides = true,
        complete = true
)
public class BrivivelActivityModule {
    // Null when getOrCreateObjectGraph received no event id or the "s_" + app id form. The
    // providers below each handle that null in their own way.
    private final String eventId;

    // getOrCreateObjectGraph builds a new instance on each cache miss, so each cached graph
    // carries its own event id and its own singletons.
    public BrivivelActivityModule(String eventId) {
        this.eventId = eventId;
    }

    // @Singleton gives one SharedPreferences per extended graph. For example, app "42" with event
    // "7" opens file "storate_42_7". A null event opens "storate_42_null", because String.format
    // prints null as "null".
    @Provides
    @Singleton
    public SharedPreferences providePreferences(Context context, @AppId String appId) {
        // One preferences file per app and event
        return context.getSharedPreferences(String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    @EventId
    public String provideEventId(@IsSingle boolean isSingle, @AppId String appId) {
        // For app "42", single mode gives "s_42", which reverses the mapping of "s_42" to null
        // done in getOrCreateObjectGraph. Otherwise this returns the constructor value, null
        // included.
        return isSingle ? "s_" + appId : eventId;
    }

    // Not @Singleton, so each request asks AppMetadataHelper again. The singleton ids in this
    // module keep whatever flag they saw when first created in a graph.
    @Provides
    @IsSingle
    public boolean provideIsSingle(AppMetadataHelper metadataHelper) {
        return metadataHelper.isSingle();
    }

    @Provides
    @Singleton
    @EventKey
    public String provideEventKey(@IsSingle boolean isSingle, @EventId String eventId, @ApiKey String apiKey) {
        // Single mode prefixes the API key, not the app id: API key "k1" gives "s_k1". Otherwise
        // the key equals the @EventId value.
        return isSingle ? "s_" + apiKey : eventId;
    }

    // Reads the raw field instead of @EventId, so single mode has no effect here. App "42" with a
    // null event gives "42" here, while @EventId gives "s_42".
    @Provides
    @Singleton
    @AppStageId
    public String provideAppStageId(@AppId String appId) {
        // Falls back to the app id when no event id is set
        return eventId != null ? eventId : appId;
    }

    @Provides
    @Singleton
    @BriefcaseEventId
    public String provideBriefcaseEventId(@AppStageId String appStageId, @AppId String appId, @IsSingle boolean isSingle) {
        // In single mode this matches @EventId ("s_42" for app "42"). Otherwise it takes the stage
        // id, so a null event yields "42" where @EventId would be null.
        return isSingle ? "s_" + appId : appStageId;
    }
}
