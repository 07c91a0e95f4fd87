package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.List;

/**
 * Timeline row of one photo or a group of photos, swiped in a pager with the caption of the photo
 * on screen. The menu's hide, report and edit act on that photo.
 */
public class PhotosViewHolder extends ContentViewHolder {

    @InjectView(R.id.view_pager) ViewPager photosPager;
    @InjectView(R.id.caption_text_view) TextView captionTextView;

    private List<TimeLinePhoto> photos = Collections.emptyList();
    private PhotosPagerAdapter photosAdapter;

    public PhotosViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        super.bindView(item, context);
        if (item instanceof TimeLineDisplayGroup) {
            photos = ((TimeLineDisplayGroup) item).entry;
        } else {
            photos = Collections.singletonList((TimeLinePhoto) item);
        }

        // The pager is set up on the first bind of this holder and reused afterwards.
        if (photosAdapter == null) {
            photosAdapter = new PhotosPagerAdapter();
            photosPager.setAdapter(photosAdapter);
            photosPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showCaption(position);
                }
            });
            // While photos are swiped, pull-to-refresh and list updates are held back, so the row
            // neither refreshes nor moves under the finger. Returning false leaves the event to
            // the pager.
            photosPager.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        getBaseSocialContentAdapter().getSocialAdapterContainer().disableSwipeToRefresh(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getBaseSocialContentAdapter().getSocialAdapterContainer().disableSwipeToRefresh(false);
                        break;
                }
                return false;
            });
        }
        photosAdapter.setPhotos(photos);
        photosPager.setCurrentItem(0, false);
        showCaption(0);
    }

    private void showCaption(int position) {
        // An edit of the caption shows until the server's revision of the photo passes it.
        ContentEditAction edit = getBaseSocialContentAdapter().mLocalTimelineManager.getContentEdit(photos.get(position).id);
        String title = edit != null ? edit.text : photos.get(position).entry.attrs.title;
        captionTextView.setText(title);
        captionTextView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private TimeLinePhoto currentPhoto() {
        return photos.get(photosPager.getCurrentItem());
    }

    /**
     * The common row with the photos pager and caption in its content container.
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflateView(inflater, parent);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.content_container);
        container.addView(inflater.inflate(R.layout.timeline_photos_content, container, false));
        return view;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_photo;
    }

    @Override
    protected String getContentId() {
        return currentPhoto().id;
    }

    @Override
    protected String getEditableText() {
        return currentPhoto().entry.attrs.title;
    }

    @Override
    protected EditMessageFragment createEditFragment() {
        TimeLinePhoto photo = currentPhoto();
        return EditMessageFragment.newInstance(Uri.parse(photo.entry.attrs.url), photo.id, photo.rev,
                photo.entry.attrs.title, photo.entry.attachments);
    }

    /**
     * One page per photo. A photo still being sent shows its picked image; a hidden one shows the
     * hidden overlay (only its owner gets it in the list). A tap opens the photo at full size.
     */
    private class PhotosPagerAdapter extends PagerAdapter {

        private List<TimeLinePhoto> pagePhotos = Collections.emptyList();

        void setPhotos(List<TimeLinePhoto> photos) {
            pagePhotos = photos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pagePhotos.size();
        }

        /**
         * Every page is rebuilt after setPhotos, since a recycled row shows other photos.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final TimeLinePhoto photo = pagePhotos.get(position);
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.timeline_photo_item, container, false);
            final View progress = view.findViewById(R.id.progress);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            View hiddenLayout = view.findViewById(R.id.hidden_layout);

            progress.setVisibility(View.VISIBLE);
            Uri localImageUri = photo.entry.attrs.localImageUri;
            RequestCreator request = localImageUri != null
                    ? Picasso.with(container.getContext()).load(localImageUri)
                    : Picasso.with(container.getContext()).load(photo.entry.attrs.url);
            request.fit()
                    .centerCrop()
                    .error(R.drawable.timeline_photo_error)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progress.setVisibility(View.GONE);
                        }
                    });
            hiddenLayout.setVisibility(photo.entry.hidden != null && photo.entry.hidden.status
                    ? View.VISIBLE : View.GONE);

            // A photo still being sent has no id, so there is nothing to open yet.
            if (photo.id != null) {
                view.setOnClickListener(v -> getBaseSocialContentAdapter().getSocialAdapterContainer()
                        .getBaseActivity().switchContent(PhotoDetailsFragment.newInstance(photo.id)));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
