/*
 * Shows a full-screen gallery of an advertisement's images, with an overlay that describes the
 * ad's target and holds a call-to-action button. newInstance serialises the advertisement to JSON
 * with Jackson and stores it in the arguments together with the starting page and a placeholder
 * drawable. onCreate reads these back and builds a page adapter, and onViewCreated fills the
 * overlay and attaches the adapter to the pager. The injected objectMapper must be set before
 * onCreate runs, because it parses the arguments there. Tapping a page fades the overlay in or
 * out, the button opens the ad URL in a browser, and tapping the target opens its details screen.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.guide.GuideIconTarget;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class AdsGalleryFragment extends BaseAppFragment implements Injectable {
    private static final String PARAM_ADVERTISEMENT = "ad_serialized";
    private static final String SELECTED_ITEM = "selected_item";
    private static final String PARAM_PLACEHOLDER = "param_placeholder";

    private PagerAdapter mAdapter;
    private int mSelected = 0;
    private Advertisement mAdvertisement;
    private int mPlaceholderRes;

    @InjectView(R.id.pager) ViewPager mViewPager;
    @InjectView(R.id.image_controls_layout) ViewGroup mControlsViewGroup;
    @InjectView(R.id.photo_image_view) ImageView mTargetImageView;
    @InjectView(R.id.text1) TextView mTargetName;
    @InjectView(R.id.text2) TextView mTargetSubtitleTextView;
    @InjectView(R.id.text3) TextView mTargetSubsubtitleTextView;
    @InjectView(R.id.ads_button) TextView mAdsButton;
    @InjectView(R.id.target_layout) View mTargetView;

    @Inject ObjectMapper objectMapper;

    public static AdsGalleryFragment newInstance(final Advertisement advertisement,
                                                 int currentItem,
                                                 int placeholderResId,
                                                 ObjectMapper objectMapper) {
        // The advertisement is carried as a JSON string so it fits in the argument Bundle; a
        // serialisation failure is passed to Utils.throwUnchecked.
        try {
            Bundle arguments = new Bundle();
            arguments.putInt(SELECTED_ITEM, currentItem);
            arguments.putString(PARAM_ADVERTISEMENT, objectMapper.writeValueAsString(advertisement));
            arguments.putInt(PARAM_PLACEHOLDER, placeholderResId);
            final AdsGalleryFragment galleryFragment = new AdsGalleryFragment();
            galleryFragment.setArguments(arguments);
            return galleryFragment;
        } catch (JsonProcessingException e) {
            Utils.throwUnchecked(e);
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ads_gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses the JSON stored by newInstance back into an Advertisement, using the injected
        // mapper.
        mAdvertisement = Utils.swallowExceptions(() -> objectMapper.readValue(getArguments().getString(
                PARAM_ADVERTISEMENT), Advertisement.class));
        final List<Image> images = mAdvertisement.attrs.images;

        // A page index saved by onSaveInstanceState wins over the starting page in the arguments,
        // so recreation keeps the page the user was on; both are stored under SELECTED_ITEM.
        mSelected = savedInstanceState != null ? savedInstanceState.getInt(SELECTED_ITEM)
                : getArguments().getInt(SELECTED_ITEM);
        mPlaceholderRes = getArguments().getInt(PARAM_PLACEHOLDER);

        // Each page is a new ImageView, never reused, loaded by Picasso with the placeholder
        // passed to newInstance showing until the image arrives.
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Picasso.with(container.getContext())
                        .load(images.get(position).getURL())
                        .placeholder(mPlaceholderRes)
                        .into(imageView, null);
                // tapping a page shows or hides the target controls
                imageView.setOnClickListener(v -> toggleControls());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is all the cleanup needed, because these pages are not pooled.
                container.removeView((View) object);
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's live position rather than mSelected, which only holds the page chosen
        // when the fragment was created.
        outState.putInt(SELECTED_ITEM, mViewPager.getCurrentItem());
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getBaseActivity().getSupportActionBar().hide();
    }

    final void toggleControls() {
        // Only full opacity counts as visible, so a tap during a fade-out (say at alpha 0.4)
        // chooses alpha 1 and fades the controls back in.
        final boolean wasVisible = mControlsViewGroup.getAlpha() == 1;
        // Making the group visible first means a fade-in can be seen even when a finished fade-out
        // left the group INVISIBLE.
        mControlsViewGroup.setVisibility(View.VISIBLE);
        final float alpha = wasVisible ? 0 : 1;
        mControlsViewGroup.animate()
                .alpha(alpha)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a completed fade-out hides the group, so a hidden overlay no longer
                        // receives touches.
                        if (alpha == 0) {
                            mControlsViewGroup.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled fade-out hides the group only if it had already reached
                        // alpha 0; otherwise a newer animation has taken over.
                        if (alpha == 0 && mControlsViewGroup.getAlpha() == 0) {
                            mControlsViewGroup.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTargetImageView.setBackgroundResource(R.drawable.bg_photo_image_view_white);
        final AdsTarget target = mAdvertisement.entities.target;
        mTargetName.setText(target.getTitle());
        Utils.setValueOrHide(target.getSubtitle(), mTargetSubtitleTextView);
        Utils.setValueOrHide(target.getSubsubtitle(), mTargetSubsubtitleTextView);
        Picasso.with(getActivity())
                .load(target.getIconUrl())
                .placeholder(mPlaceholderRes)
                .into(new GuideIconTarget(mTargetImageView));
        // The target icon is 62 dp wide for a Speaker and 90 dp for any other target, converted to
        // pixels for this device.
        mTargetImageView.getLayoutParams().width = Utils.dipToPixels(getActivity(),
                                                                     (target instanceof Speaker) ? 62
                                                                                                 : 90);

        // Keeps up to two pages on each side of the current one instantiated, so nearby images are
        // already loaded when the user swipes to them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // The adapter is attached before setCurrentItem so the pager knows the page count when it
        // moves to mSelected.
        mViewPager.setCurrentItem(mSelected);

        final Advertisement.AdAttrs attrs = mAdvertisement.attrs;
        final String url = attrs.url;
        mAdsButton.setText(attrs.button);
        mAdsButton.setOnClickListener(v -> IntentUtils.openBrowser(getActivity(), url));
        // Opens the details screen that matches the target's type; for a target that is not a
        // Speaker, Sponsor or Exhibitor the tap does nothing.
        mTargetView.setOnClickListener(v -> {
            final String targetId = mAdvertisement.targetId;
            if (target instanceof Speaker) {
                getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance((Speaker) target));
            } else if (target instanceof Sponsor) {
                getBaseActivity().switchContent(SponsorDetailsFragment.newInstance((Sponsor) target));
            } else if (target instanceof Exhibitor) {
                getBaseActivity().switchContent(ExhibitorDetailsFragment.newInstance((Exhibitor) target));
            }
        });
    }
}
