/*
 * Pages a list of ad images in a ViewPager, one photo layout per page, loading each URL with
 * Picasso and hiding the progress view whether the load succeeds or fails. Layouts removed in
 * destroyItem go into a pool of up to 10 and are taken back in instantiateItem before any new one
 * is inflated. setImages swaps the list and calls notifyDataSetChanged, which makes the pager ask
 * getItemPosition whether each existing page is still present.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdsGalleryPagerAdapter extends PagerAdapter {

    private List<Image> images;
    /**
     * Holds at most 10 released page layouts, and destroyItem is the only place that fills it.
     */
    private Pools.Pool<RelativeLayout> pool = new Pools.SimplePool<RelativeLayout>(10);

    private AdsClickListener adsClickListener = null;

    public void setAdsClickListener(AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // A null list yields -2, the value of POSITION_NONE. An object not found in the list (-1)
        // is also mapped to POSITION_NONE, so in both cases the pager drops that page; otherwise
        // the found index is returned.
        int index = images != null ? images.indexOf(object) : -2;
        return (index == -1) ? POSITION_NONE  : index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses a layout released by destroyItem when one is available; otherwise inflates a new
        // one with no parent, since addView attaches it below.
        RelativeLayout view = pool.acquire();
        if (view == null) {
            view = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.timeline_photo_item, null);
        }
        final View progress = view.findViewById(R.id.progress);
        ImageView imageView = ((ImageView) view.findViewById(R.id.image_view));

        final View hiddenLayout = view.findViewById(R.id.hidden_layout);

        String url = images.get(position).getURL();
        // The progress view is shown again for every page, including a reused layout whose earlier
        // load had hidden it.
        progress.setVisibility(View.VISIBLE);

        Picasso.with(container.getContext())
                .load(url)
                .noFade()
                .fit()
                .error(R.drawable.timeline_photo_error)
                .centerCrop()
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
        hiddenLayout.setVisibility(View.GONE);

        if (adsClickListener != null) {
            // The lambda captures this page's position, and onAdClicked receives that value.
            view.setOnClickListener(v -> adsClickListener.onAdClicked(position));
        }
        // Index 0 places the page first among the container's children; isViewFromObject relies on
        // the returned object being this same view.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pool.release((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Called with the position of the tapped photo.
     */
    public interface AdsClickListener {

        void onAdClicked(int position);
    }
}
