/*
 * Shows one sponsored advertisement in the timeline, using one of three layouts chosen by the
 * entry type the holder was built with: gallery, session or simple. bindView fills the sponsor
 * header, then the caption, then either a banner image or an image pager, then either a link
 * button or a session card, and finally a hide menu. The gallery adapter, the nested session
 * holder and the reminder controller are created on the first bind and reused. The fields they
 * read at click time are refreshed on every bind.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.guide.GuideIconTarget;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.TimelineViewHolder;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.BannerImageView;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import net.danlew.android.joda.DateUtils;

import rx.functions.Action0;

public class AdsViewHolder extends TimelineViewHolder {

    ImageView targetImageView;
    TextView targetNameTextView;
    TextView targetSubtitleTextView;
    TextView targetSubsubtitleTextView;
    View sponsorLayout;
    TextView captionTextView;
    /**
     * Only the banner, button, session container and pager are optional in the injector; which of
     * them exist depends on the layout picked in inflateView.
     */
    BannerImageView bannerImageView;
    BrivivelButton button;
    View moreButton;

    // for session type
    FrameLayout sessionContainer;
    SessionViewHolder sessionViewHolder;
    SessionReminderController sessionReminderController;
    
    // for gallery type
    ViewPager pager;
    AdsGalleryPagerAdapter galleryAdapter;
    Advertisement galleryAdvertisement;
    int galleryPlaceholderIcon;
    
    TextView timeTextView;
    
    /**
     * Starts as the generic post icon and is replaced from the ad type on each bind, so
     * getIconResource reflects the last bound ad.
     */
    int adIconResId = R.drawable.ic_sponsored_post;

    /**
     * Fixed for the holder's life; it selects the layout in inflateView and the branches that
     * bindView runs.
     */
    private final TimeLineItem.EntryType adsType;

    public AdsViewHolder(BaseSocialContentAdapter adapter, TimeLineItem.EntryType adsType) {
        super(adapter);
        this.adsType = adsType;
    }

    @Override
    protected void bindView(TimeLineItem t, Context context) {
        // The cast throws ClassCastException if the item is not an Advertisement.
        final Advertisement advertisement = ((Advertisement)t);
        adIconResId = getAdIcon(advertisement.type);
        timeTextView.setText(Utils.getRelativeTimeSpanString(advertisement.getTimeStamp().getTime(), context));
        targetNameTextView.setText(Utils.nullSafe(() -> advertisement.entities.target.getTitle()));
        Utils.setValueOrHide(Utils.nullSafe(() -> advertisement.entities.target.getSubtitle()), targetSubtitleTextView);
        Utils.setValueOrHide(Utils.nullSafe(() -> advertisement.entities.target.getSubsubtitle()), targetSubsubtitleTextView);
        final AdsTarget target = advertisement.entities.target;

        // Speaker icons get a narrower 62 dp box. Sponsors, exhibitors and any other target get 90
        // dp, which is converted to pixels for the layout params.
        int widthAsDp;
        if (target instanceof Speaker) {
            widthAsDp = 62;
        } else {
            widthAsDp = 90;
        }
        targetImageView.getLayoutParams().width = Utils.dipToPixels(context, widthAsDp);
        targetImageView.invalidate();
        
        // A click opens the detail screen matching the target's class; any other target type makes
        // the click do nothing.
        sponsorLayout.setOnClickListener(v->{
            BaseActivity activity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();

            if (target instanceof Speaker) {
                activity.switchContent(SpeakerDetailsFragment.newInstance(((Speaker) target)));
            } else if (target instanceof Sponsor) {
                activity.switchContent(SponsorDetailsFragment.newInstance(((Sponsor) target)));
            } else if (target instanceof Exhibitor) {
                activity.switchContent(ExhibitorDetailsFragment.newInstance(((Exhibitor) target)));
            }
        });

        // Defaults to the sponsors image and is swapped for speakers or exhibitors. The ad's own
        // icon overrides it unless that icon is -1, so an exhibitor with -1 keeps
        // placeholder_exhibitors.
        int placeholderIcon = R.drawable.placeholder_sponsors;
        if (target instanceof Speaker) {
            placeholderIcon = R.drawable.placeholder_speakers;
        } else if (target instanceof Exhibitor) {
            placeholderIcon = R.drawable.placeholder_exhibitors;
        }
        
        if (advertisement.targetPlaceholderIcon != -1) {
            placeholderIcon = advertisement.targetPlaceholderIcon;
        }
        
        Picasso.with(context)
                .load(Utils.nullSafe(() -> advertisement.entities.target.getIconUrl()))
                .error(placeholderIcon)
                .placeholder(placeholderIcon)
                .into(new GuideIconTarget(targetImageView));

        final Advertisement.AdAttrs attrs = advertisement.attrs;

        captionTextView.setText(attrs.caption);
        
        // Every type except the gallery type loads the cropped original image into the banner.
        if (adsType != TimeLineItem.EntryType.SPONSOR_ADS_GALLERY) {
            Picasso.with(context)
                    .load(Utils.nullSafe(() -> attrs.image.origin.cropUrl))
                    .into(bannerImageView);
        } else {
            // Updated on every bind so the click listener, created once, opens the current ad.
            galleryAdvertisement = advertisement;
            galleryPlaceholderIcon = placeholderIcon;
            // Runs once per holder. It keeps two pages on each side alive offscreen and spaces the
            // pages by the small margin.
            if (galleryAdapter == null) {
                pager.setOffscreenPageLimit(2);
                pager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.small_margin));
                
                // render images in gallery
                galleryAdapter = new AdsGalleryPagerAdapter();
                
                galleryAdapter.setAdsClickListener(new AdsGalleryPagerAdapter.AdsClickListener() {
                    @Override
                    public void onAdClicked(int position) {
                        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().
                                switchContent(AdsGalleryFragment.newInstance(galleryAdvertisement, position,
                                        galleryPlaceholderIcon, JsonUtils.buildObjectMapper()));
                    }
                });
                pager.setAdapter(galleryAdapter);
            }
            
            // The image list is replaced on every bind, including the first, so a reused holder
            // shows the new ad's images.
            galleryAdapter.setImages(advertisement.attrs.images);
        }
        
        // Every type except the session type gets the link button; the session type shows the
        // session card instead.
        if (adsType != TimeLineItem.EntryType.SPONSOR_ADS_SESSION) {
            button.setText(attrs.button);
    
            // App ads use the googlePlay link. Document ads use fileurl only when it is non-empty,
            // and everything else uses url, so a document ad with an empty fileurl opens url.
            String url = attrs.url;
            if ("ads.app".equals(advertisement.type)) {
                url = attrs.googlePlay;
            } else if ("ads.document".equals(advertisement.type) &&
                    !TextUtils.isEmpty(attrs.fileurl)) {
                url = attrs.fileurl;
            }
    
            // Copied into a final local so the click lambda can capture it.
            final String openUrl = url;
    
            // Reports the ad action with the attendee id before opening the URL in a browser.
            button.setOnClickListener(v -> {
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                        .getKeenHelper().reportAdsAction(advertisement,
                        getBaseSocialContentAdapter().getMyAttendeeId());
                IntentUtils.openBrowser(context, openUrl);
            });
        } else {
            // Injects the nested holder against views under sessionContainer only once; later
            // binds reuse it.
            if (sessionViewHolder == null) {
                sessionViewHolder = new SessionViewHolder();
                ButterKnife.inject(sessionViewHolder, sessionContainer);
            }

            fillSession(advertisement);
        }

        // The popup's single hide item stores an AdsHideBriefcase for this ad's id locally and
        // returns true to mark the click handled.
        moreButton.setOnClickListener(anchor -> {
            PopupMenu moreMenu = new PopupMenu(anchor.getContext(), anchor);
            moreMenu.getMenu()
                    .add(context.getString(R.string.hide))
                    .setOnMenuItemClickListener(item -> {
                        getBaseSocialContentAdapter().getSocialAdapterContainer().
                                getBaseActivity().getBriefcaseHelper().saveLocal(
                                new AdsHideBriefcase(advertisement.id));
                        return true;
                    });
            moreMenu.show();
        });
    }
    
    /**
     * Holds the session card's views. They are assigned by its own injector and read in
     * fillSession.
     */
    public static class SessionViewHolder {
        public TextView titleTextView;
        public TextView timeTextView;
        public TextView locationTextView;
        public View trackView;
        public ImageView reminderButton;
        public TextView reminderMinutesTextView;
    }
    
    /**
     * Fills the session card from attrs.session and wires its click and reminder. It needs
     * sessionViewHolder to be injected already, which bindView does just before calling it.
     */
    private void fillSession(Advertisement advertisement) {
        final Context context = getBaseSocialContentAdapter().getContext();
    
        final Session session = advertisement.attrs.session;
    
        // 8193: show time, in UTC
        final String startTime = DateUtils.formatDateTime(context, session.startTime, 8193);
        final String endTime = DateUtils.formatDateTime(context, session.endTime, 8193);
        
        Utils.setValueOrHide(session.title, sessionViewHolder.titleTextView);
        // Joins the two formatted times as "start - end", so the text always contains at least the
        // separator.
        Utils.setValueOrHide(String.format("%s - %s", startTime, endTime),
                sessionViewHolder.timeTextView);
        Utils.setValueOrHide(session.location, sessionViewHolder.locationTextView);
    
        // null means no track colour. A null or unparseable value keeps it, and the strip is then
        // cleared to colour 0.
        Integer trackColor = null;
        try {
            trackColor = Color.parseColor(session.trackColor);
        } catch (Exception ignored) {
        }
        if (trackColor == null) {
            sessionViewHolder.trackView.setBackgroundColor(0);
        } else {
            sessionViewHolder.trackView.setBackgroundColor(trackColor);
        }

        BaseAppActivity baseActivity = getBaseSocialContentAdapter().
                getSocialAdapterContainer().getBaseActivity();
        // Fetched from the activity's object graph on first use and refreshed once with
        // updateSessions. Later binds reuse it without refreshing it.
        if (sessionReminderController == null) {
            sessionReminderController = baseActivity.getObjectGraph()
                    .get(SessionReminderController.class);
            sessionReminderController.updateSessions();
        }
        
        // Clicking the card reports the ad action, then opens the session screen with this session
        // passed as its initial value.
        sessionContainer.setOnClickListener(v -> {
            baseActivity.getKeenHelper().reportAdsAction(advertisement,
                    getBaseSocialContentAdapter().getMyAttendeeId());
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                    .switchContent(new SessionFragmentBuilder(session.id).initialSession(session).build());
        });
        
        // The anonymous Action0 is called at once and passes itself to bindBookmarkButton, so the
        // controller receives an action that reruns this same binding for the current session and
        // views.
        new Action0() {
            @Override
            public void call() {
                sessionReminderController.bindBookmarkButton(session, sessionViewHolder.reminderButton, sessionViewHolder.reminderMinutesTextView, this);
            }
        }.call();
    }
    
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // The gallery and session types get their own layouts, and every other type falls back to
        // the simple layout. Passing false means parent only supplies layout params and the view
        // is not attached here.
        return inflater.inflate(adsType == TimeLineItem.EntryType.SPONSOR_ADS_GALLERY ?
                        R.layout.adapter_item_sponsored_ad_gallery :
                        adsType == TimeLineItem.EntryType.SPONSOR_ADS_SESSION ?
                                R.layout.adapter_item_sponsored_ad_session :
                                R.layout.adapter_item_sponsored_ad_simple,
                parent, false);
    }

    @Override
    protected int getIconResource() {
        return adIconResId;
    }

    /**
     * Maps the ad type to its timeline icon; for example, ads.gallery gives ic_sponsored_gallery.
     * ads.banner and unknown types keep the generic post icon, and a null type throws
     * NullPointerException at the string switch.
     */
    private int getAdIcon(String type) {
        int res = R.drawable.ic_sponsored_post;

        switch (type) {
            case "ads.app":
                res = R.drawable.ic_sponsored_app;
                break;
            case "ads.banner":
                break;
            case "ads.gallery":
                res = R.drawable.ic_sponsored_gallery;
                break;
            case "ads.ecommerce":
                res = R.drawable.ic_sponsored_ecommerce;
                break;
            case "ads.document":
                res = R.drawable.ic_sponsored_document;
                break;
            case "ads.session":
                res = R.drawable.ic_sponsored_session;
                break;
        }

        return res;
    }
}
