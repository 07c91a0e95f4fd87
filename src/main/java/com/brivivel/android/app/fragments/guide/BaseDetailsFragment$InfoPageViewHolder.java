/*
 * Holds the info page's views and fills them from an AdsTarget. The title goes to the name view,
 * the subtitle to the position view and the sub-subtitle to the company view. The icon is loaded
 * asynchronously with Picasso into the photo view.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.guide.GuideCircleIconTarget;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.transformation.SquareInsetsTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BaseDetailsFragment$InfoPageViewHolder {
    @InjectView(R.id.photo_image_view) RoundedImageView mPhotoImageView;
    @InjectView(R.id.name_text_view) TextView mNameTextView;
    @InjectView(R.id.position_text_view) TextView mPositionTextView;
    @InjectView(R.id.company_text_view) TextView mCompanyTextView;

    /**
     * The fields stay null until ButterKnife injects them from a page view, so bindItem must not
     * run before that.
     */
    protected BaseDetailsFragment$InfoPageViewHolder() {}

    public void bindItem(AdsTarget item, Context context, boolean center) {
        Utils.setValueOrHide(item.getTitle(), mNameTextView);
        Utils.setValueOrHide(item.getSubsubtitle(), mCompanyTextView);
        Utils.setValueOrHide(item.getSubtitle(), mPositionTextView);

        RequestCreator creator = Picasso.with(context).load(item.getIconUrl());
        // center selects the speaker look: the image gets the square-insets transform and the
        // speaker placeholder. Otherwise it loads untransformed with the wide placeholder, which
        // is also what shows if the load fails.
        if (center) {
            creator.transform(SquareInsetsTransformation.instance);
        }
        creator.placeholder(center ? R.drawable.speaker_placeholder : R.drawable.wide_guide_placeholder)
                .error(center ? R.drawable.speaker_placeholder : R.drawable.wide_guide_placeholder)
                .into(new GuideCircleIconTarget(mPhotoImageView));
    }
}
