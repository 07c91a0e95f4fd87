/*
 * Shows a photo for confirmation and hands a file path back to the hosting activity. newInstance
 * stores either a content Uri (plus a skip-scan flag) or a file path in the arguments.
 * onViewCreated loads that source into the crop view with Picasso. onPhotoOk, in the Uri case,
 * writes the view's current bitmap to a new timestamped JPEG under DCIM; in the path case it
 * passes the given path through unchanged. It then registers the file with the media scanner
 * unless told not to, and finishes the activity with RESULT_OK and the path as an extra.
 */
package com.brivivel.android.app.fragments.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.android.app.transformation.ScaleTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.CropImageView;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DisplayPhotoFragment extends Fragment {
    private static final String PARAM_URI = "DisplayPhotoFragment.PARAM_URI";
    private static final String PARAM_PATH = "DisplayPhotoFragment.PARAM_PATH";
    private static final String PARAM_SKIP_SCAN = "DisplayPhotoFragment.PARAM_SKIP_SCAN";

    // injected by DisplayPhotoFragment$$ViewInjector
    CropImageView mCropImageView;
    ImageView mOkView;

    public static DisplayPhotoFragment newInstance(Uri uri) {
        // Defaults skipScan to false, so the saved file is scanned.
        return newInstance(uri, false);
    }

    public static DisplayPhotoFragment newInstance(Uri uri, boolean skipScan) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_URI, uri);
        args.putBoolean(PARAM_SKIP_SCAN, skipScan);

        DisplayPhotoFragment fragment = new DisplayPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only PARAM_PATH is set, so getUri returns null, onPhotoOk writes nothing and returns this
     * path, and the missing skip flag reads as false.
     */
    public static DisplayPhotoFragment newInstance(String imagePath) {
        DisplayPhotoFragment fragment = new DisplayPhotoFragment();
        fragment.setArguments(
                Utils.fromStringPair(PARAM_PATH, imagePath)
        );
        return fragment;
    }

    /**
     * Returns null for fragments built with the path factory.
     */
    public Uri getUri() {
        return getArguments().getParcelable(PARAM_URI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_display_photo, container, false);
        // Fills mCropImageView and mOkView and attaches the click handlers; onViewCreated relies
        // on these fields being set.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String paramPath = getArguments().getString(PARAM_PATH);
        Timber.d("paramPath: " + paramPath);
        // A path argument takes precedence over the Uri. The Uri load bypasses Picasso's memory
        // cache and applies ScaleTransformation.
        if (paramPath != null) {
            Picasso.with(getActivity())
                    .load(new File(paramPath))
                    .into(mCropImageView);
        } else {
            Picasso.with(getActivity())
                    .load(getUri())
                    .skipMemoryCache()
                    .transform(new ScaleTransformation())
                    .into(mCropImageView);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Tints the OK button with the stored app_color preference, falling back to the light blue
        // resource.
        int appColor = prefs.getInt("app_color", getResources().getColor(R.color.appearance_light_blue));
        Utils.setImageViewOverrideColor(mOkView, appColor);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the crop view can release its state while the view still exists.
        mCropImageView.onDestroy();
        super.onDestroyView();
    }

    public void onRetakePhoto() {
        // Retaking simply behaves like the back button.
        getActivity().onBackPressed();
    }

    public void onPhotoOk() {
        // Starts from the path argument; it is replaced by a new file path when a Uri was given.
        String croppedImagePath = getArguments().getString(PARAM_PATH);

        if (getUri() != null) {
            try {
                // If the crop view has no bitmap, the method returns without writing a file or
                // setting a result. createPhotoFile creates only the directory, not the file.
                croppedImagePath = createPhotoFile().getAbsolutePath();
                // save the cropped image
                Bitmap croppedImage = mCropImageView.getCurrentBitmap();
                if (croppedImage == null) {
                    return;
                }

                Utils.saveBitmapToFile(croppedImagePath, croppedImage);
                // Frees the bitmap's pixels once they are written; the bitmap must not be drawn
                // afterwards.
                croppedImage.recycle();
            } catch (IOException e) {
                Timber.e(e, "error");
                Utils.showAlert(getActivity(), getString(R.string.error), getString(R.string.error_cant_save_photo));
                return;
            }
        }

        // don't scan file if flag specifies it
        boolean skipScan = getArguments().getBoolean(PARAM_SKIP_SCAN, false);
        if (!skipScan) {
            // Registering the file makes it visible to media providers such as the gallery; no
            // completion callback is used.
            MediaScannerConnection.scanFile(getActivity(), new String[]{croppedImagePath}, new String[]{"image/jpeg"}, null);
        }

        Intent intent = new Intent();
        intent.putExtra("PhotoActivity.RESULT_IMAGE_PATH", croppedImagePath);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private File initPhotoDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    protected String createPhotoFileName() {
        // Seconds resolution in the pattern, with Locale.US keeping the digits ASCII whatever the
        // device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "Photo_" + timeStamp + ".jpg";
    }

    protected File createPhotoFile() {
        File dir = initPhotoDirectory();
        // Creates DCIM and its parents if they are missing; the return value is ignored, and an
        // existing directory is fine.
        dir.mkdirs();
        String photoFileName = createPhotoFileName();
        return new File(dir, photoFileName);
    }
}
