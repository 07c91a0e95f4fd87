/*
 * Binds the ad row's views onto an AdsViewHolder and later clears them, extending the timeline
 * holder's injector so that the shared views are handled first. inject looks up each view by id in
 * the given source through the ButterKnife finder and casts it to the field's type. reset sets the
 * same fields back to null. Views looked up as required must exist in the inflated layout. The
 * banner, button, session container and pager are looked up as optional, because inflateView picks
 * one of three layouts.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.timeline.TimelineViewHolder$$ViewInjector;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.BannerImageView;
import com.brivivel.pro_show.R;

public class AdsViewHolder$$ViewInjector<T extends AdsViewHolder> extends TimelineViewHolder$$ViewInjector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object obj)
    {
        // Runs first so the base class fields are bound before this subclass's own. The
        // description string in each required lookup names the field in the error raised when the
        // view is missing.
        super.inject(finder, target, obj);
        target.targetImageView = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.photo_image_view, "field 'mTargetImageView'"), R.id.photo_image_view, "field 'mTargetImageView'");
        target.targetNameTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.text1, "field 'mTargetName'"), R.id.text1, "field 'mTargetName'");
        target.targetSubtitleTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.text2, "field 'mTargetSubtitleTextView'"), R.id.text2, "field 'mTargetSubtitleTextView'");
        target.targetSubsubtitleTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.text3, "field 'mTargetSubsubtitleTextView'"), R.id.text3, "field 'mTargetSubsubtitleTextView'");
        target.sponsorLayout = (View)finder.findRequiredView(obj, R.id.sponsor_layout, "field 'mSponsorLayout'");
        target.captionTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.caption_text_view, "field 'mCaptionTextView'"), R.id.caption_text_view, "field 'mCaptionTextView'");
        // An optional lookup yields null when the id is absent, and castView passes that null
        // through, so bannerImageView stays null for a layout without a banner.
        View view = (View)finder.findOptionalView(obj, R.id.banner_image_view, null);
        target.bannerImageView = (BannerImageView)finder.castView(view, R.id.banner_image_view, "field 'mBannerImageView'");
        view = (View)finder.findOptionalView(obj, R.id.button, null);
        target.button = (BrivivelButton)finder.castView(view, R.id.button, "field 'mButton'");
        target.moreButton = (View)finder.findRequiredView(obj, R.id.moreButton, "field 'mMoreButton'");
        view = (View)finder.findOptionalView(obj, R.id.session_container, null);
        target.sessionContainer = (FrameLayout)finder.castView(view, R.id.session_container, "field 'mSessionContainer'");
        view = (View)finder.findOptionalView(obj, R.id.pager, null);
        target.pager = (ViewPager)finder.castView(view, R.id.pager, "field 'mPager'");
        target.timeTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.time_text_view, "field 'mTimeTextView'"), R.id.time_text_view, "field 'mTimeTextView'");
    }

    @Override
    public void reset(T t)
    {
        // Clears the base class fields as well. After reset the holder has to be injected again
        // before bindView touches any view.
        super.reset(t);
        t.targetImageView = null;
        t.targetNameTextView = null;
        t.targetSubtitleTextView = null;
        t.targetSubsubtitleTextView = null;
        t.sponsorLayout = null;
        t.captionTextView = null;
        t.bannerImageView = null;
        t.button = null;
        t.moreButton = null;
        t.sessionContainer = null;
        t.pager = null;
        t.timeTextView = null;
    }
}
