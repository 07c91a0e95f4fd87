package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

import uk.co.senab.photoview.PhotoView;

/**
 * One timeline photo at full size, zoomable, with its caption as the title. The photo id travels
 * in the arguments; the image url and caption come from the photo's thread.
 */
public class PhotoDetailsFragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_PHOTO_ID = "PhotoDetailsFragment.PARAM_PHOTO_ID";

    PhotoView photoView;

    @Inject SocialProvider mSocialProvider;

    private String mPhotoId;

    /**
     * Null until the thread is loaded; getTitle then falls back to the generic title.
     */
    private String mTitle;

    public static PhotoDetailsFragment newInstance(String photoId) {
        Bundle args = new Bundle();
        args.putString(PARAM_PHOTO_ID, photoId);
        PhotoDetailsFragment fragment = new PhotoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPhotoId = getArguments().getString(PARAM_PHOTO_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(mSocialProvider.fetchTimelinePhotoThread(mPhotoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPhoto, throwable -> {
                    Utils.userError(getActivity(), throwable, getString(R.string.sorry_image_loadin_error),
                            "photo details loading error");
                    closeFragment();
                }));
    }

    private void showPhoto(TimelineDetails details) {
        String url = details.attrs != null ? details.attrs.get("url") : null;
        mTitle = details.attrs != null ? details.attrs.get("title") : null;
        getBaseActivity().setupTitle(this);

        Picasso.with(getActivity())
                .load(TextUtils.isEmpty(url) ? null : url)
                .error(R.drawable.placeholder_event_header)
                .into(photoView);
    }

    @Override
    public String getTitle(Context context) {
        return TextUtils.isEmpty(mTitle) ? context.getString(R.string.photo) : mTitle;
    }
}
