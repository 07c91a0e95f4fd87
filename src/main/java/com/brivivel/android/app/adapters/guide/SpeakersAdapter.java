/*
 * Shows speakers in a sectioned guide list and exposes the speaker-row binding as a static method.
 * onBindItemViewHolder checks the holder type, then hands the speaker, context, bookmark
 * controller and a row-refresh action to bindSpeakerView. bindSpeakerView fills the name,
 * position, company, photo and bookmark button. Because it reads nothing from an adapter instance,
 * other code can bind a SpeakerViewHolder with its own bookmark-change action.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.AdapterAdapter$ItemAdapter;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.transformation.SquareInsetsTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.functions.Action0;

@SuppressWarnings({"unused", "ConstantConditions"})
public class SpeakersAdapter extends BaseGuideSectionedAdapter<Speaker> implements AdapterAdapter$ItemAdapter<Speaker> {
    public SpeakersAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    public SpeakersAdapter(Context context,
                           BookmarkController bookmarkController,
                           List<Speaker> speakers) {
        this(context, bookmarkController);
        setItems(speakers);
    }

    @Override
    public BaseGuideSectionedAdapter$BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SpeakersAdapter$SpeakerViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.adapter_item_speaker, parent, false)
        );
    }

    @Override
    public void onBindItemViewHolder(BaseGuideSectionedAdapter$BaseGuideViewHolder holder, int position) {
        if (holder instanceof SpeakersAdapter$SpeakerViewHolder) {
            bindSpeakerView((SpeakersAdapter$SpeakerViewHolder) holder, getItem(position), context, bookmarkController,
                    () -> notifyItemChanged(position));
            if (itemClickListener != null) {
                // The click calls getItem(position) when tapped, not at bind time, so it reports
                // whatever item sits at that position then.
                holder.itemView.setOnClickListener(v -> itemClickListener.call(getItem(position)));
            }
        }
    }

    public static void bindSpeakerView(SpeakersAdapter$SpeakerViewHolder speakerViewHolder,
                                       Speaker speaker,
                                       Context context,
                                       BookmarkController bookmarkController,
                                       Action0 onBookmarkChange) {
        // The name is the first name, a space, then the last name; unlike position and company it
        // is never hidden.
        speakerViewHolder.nameTextView.setText(String.format("%s %s", speaker.firstName, speaker.lastName));

        Utils.setValueOrHide(speaker.position,
                speakerViewHolder.positionTextView);

        Utils.setValueOrHide(speaker.company,
                speakerViewHolder.companyTextView);
        // speaker.photo is read inside a lambda handed to Utils.nullSafe rather than dereferenced
        // directly here.
        String speakerPhotoUrl =
                Utils.nullSafe(() -> speaker.photo.getURL());
        // The same placeholder shows while loading and after a failed load. The square
        // transformation runs on the loaded bitmap before the circle target receives it.
        Picasso.with(context)
                .load(speakerPhotoUrl)
                .transform(SquareInsetsTransformation.instance)
                .placeholder(R.drawable.speaker_placeholder)
                .error(R.drawable.speaker_placeholder)
                .into(new GuideCircleIconTarget(speakerViewHolder.photoImageView));

        bookmarkController.bindBookmarkButton(speaker, speakerViewHolder.bookmarksButton,
                onBookmarkChange);
    }
}
