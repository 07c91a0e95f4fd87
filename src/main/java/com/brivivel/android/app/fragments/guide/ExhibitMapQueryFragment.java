/*
 * Shows an exhibit map image whose url comes from the query arguments, keeping a copy on device
 * storage. onViewCreated checks the network and the url, then reuses the stored file or downloads
 * it on an io thread through loadImageToDisc. On the main thread it shows the file in a
 * SubsamplingScaleImageView. If the file can't be region-decoded, it loads the url into a
 * PhotoView through Picasso instead, under a tag that onDestroyView cancels.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.BitmapRegionDecoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.ProgressLayout.HideMode;
import com.brivivel.android.app.widget.ProgressLayout.State;
import com.brivivel.pro_show.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoView;

public class ExhibitMapQueryFragment extends BaseQueryFragment implements Injectable {

    /**
     * Tag shared by the fallback Picasso request and its cancellation in onDestroyView.
     */
    public static final String PICASSO_TAG  = "exhibit_map_loading_tag";

    FrameLayout frameLayout;
    protected ProgressLayout progressLayout2;

    @Inject
    OkHttpClient mOkHttpClient;

    private String mUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query_exhibit_map;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The url is read in onCreate, before onViewCreated uses it. Null or empty leads to the
        // error state.
        mUrl = getArguments().getString("BaseQueryFragment.PARAM_ARG");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Progress shows first, and each branch below later switches it to error or content.
        progressLayout2.setHideMode(ProgressLayout.HideMode.INVISIBLE);
        progressLayout2.switchState(ProgressLayout.State.PROGRESS);

        if(!Utils.isNetworkAvailable(getActivity())) {
            progressLayout2.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
        } else if(TextUtils.isEmpty(mUrl)) {
            // Unlike the offline case, an empty url shows the error state without a message.
            progressLayout2.switchState(ProgressLayout.State.ERROR);
        } else {
            File file = getActivity().getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // storage is used instead.
            if(file == null) {
                file = getActivity().getFilesDir();
            }

            // The cached map file is named after a hash of its url
            String fileName = ByteString.encodeUtf8(mUrl).md5().hex();
            final File localFile = new File(file, fileName);

            // Any existing file counts as a finished download, which is why loadImageToDisc
            // deletes partial files on write errors.
            Observable<String> saveAndLoad = localFile.exists() ?
                    Observable.just(localFile.getPath()) :
                    loadImageToDisc(mUrl, localFile);

            Subscription subscription = saveAndLoad
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((path) -> {
                        try {
                            // Opening and at once recycling a region decoder only tests that the
                            // file can be tiled. A failure throws IOException and takes the
                            // fallback path.
                            BitmapRegionDecoder.newInstance(path, true).recycle();
                            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(getActivity());
                            imageView.setMinimumDpi(80);
                            // Clearing the container first keeps a single image view in it.
                            frameLayout.removeAllViews();
                            frameLayout.addView(imageView);
                            imageView.setImage(ImageSource.uri(path));
                            progressLayout2.switchState(ProgressLayout.State.CONTENT);
                        } catch (IOException e) {
                            // Image can't be region-decoded: fall back to loading it with Picasso
                            PhotoView photoView = new PhotoView(getActivity());
                            photoView.setMinimumScale(0.5f);
                            frameLayout.removeAllViews();
                            frameLayout.addView(photoView);

                            Picasso.with(getActivity())
                                    .load(mUrl)
                                    .tag(PICASSO_TAG)
                                    .into(photoView, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            progressLayout2.switchState(ProgressLayout.State.CONTENT);
                                        }

                                        @Override
                                        public void onError() {
                                            progressLayout2.switchState(ProgressLayout.State.ERROR, getString(R.string.exhibit_map_loading_failed));
                                        }
                                    });
                        }
                    }, throwable -> {
                        // Reached when the download fails, including non-successful responses. The
                        // error state here carries no message.
                        Timber.e(throwable, "can not save and load exhibit map %s", mUrl);
                        progressLayout2.switchState(ProgressLayout.State.ERROR);
                    });

            addOnDestroyViewSubscription(subscription);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops a pending Picasso load before the view it targets is torn down.
        Picasso.with(getActivity()).cancelTag((Object) PICASSO_TAG);
        super.onDestroyView();
    }

    private Observable<String> loadImageToDisc(String url, File file) {
        // Runs the blocking download on the io scheduler and yields the saved file's path.
        return RxUtils.async(() -> {
            Call call = mOkHttpClient.newCall(new Builder().url(url).build());
            try {
                Response response = call.execute();
                if(!response.isSuccessful()) {
                    // The body is closed before throwing, which releases the response's resources.
                    response.body().close();
                    throw new RuntimeException("UnSuccessful response");
                }
                try (BufferedSource source = response.body().source();
                     BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    source.readAll(sink);
                } catch (IOException e) {
                    // Removing the partial file keeps onViewCreated from taking it as a stored map
                    // next time.
                    file.delete();
                    throw e;
                }
                return file.getPath();
            } catch (IOException e) {
                // Checked IOExceptions from the call or the write are rethrown unchecked, like the
                // failed-response case.
                throw new RuntimeException(e);
            }
        }, Schedulers.io());
    }


    @Override
    public void onQuerySelected(KeenHelper keenHelper, String query) {
        // Reports the query with the type and id taken from the same arguments that supplied the
        // url.
        keenHelper.reportObjectDetails(query, getArguments().getString("BaseQueryFragment.PARAM_TYPE"), getArguments().getString("BaseQueryFragment.PARAM_ID"));
    }
}
