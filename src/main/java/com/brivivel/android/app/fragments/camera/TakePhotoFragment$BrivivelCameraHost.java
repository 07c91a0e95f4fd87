package com.brivivel.android.app.fragments.camera;

import android.hardware.Camera;

import com.brivivel.android.app.activities.PhotoActivity;
import com.commonsware.cwac.camera.SimpleCameraHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Camera host of TakePhotoFragment. It opens the camera side it was built with, writes each
 * picture to a new file and passes that file's path on, and passes focus results on while the
 * fragment is resumed.
 */
public class TakePhotoFragment$BrivivelCameraHost extends SimpleCameraHost {

    private final boolean mUseFrontFacingCamera;

    private TakePhotoFragment$BrivivelCameraHost$OnImageSavedListener mOnImageSavedListener;
    private TakePhotoFragment$BrivivelCameraHost$OnAutoFocusListener mOnAutoFocusListener;

    private boolean mResumed;

    public TakePhotoFragment$BrivivelCameraHost(PhotoActivity activity, boolean useFrontFacingCamera) {
        super(activity);
        mUseFrontFacingCamera = useFrontFacingCamera;
    }

    public void setOnImageSavedListener(TakePhotoFragment$BrivivelCameraHost$OnImageSavedListener listener) {
        mOnImageSavedListener = listener;
    }

    public void setOnAutoFocusListener(TakePhotoFragment$BrivivelCameraHost$OnAutoFocusListener listener) {
        mOnAutoFocusListener = listener;
    }

    public void onResume() {
        mResumed = true;
    }

    /**
     * A focus result arriving after this is dropped, so no picture is taken once the camera is
     * released.
     */
    public void onPause() {
        mResumed = false;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return mUseFrontFacingCamera;
    }

    /**
     * The listener hears of the file only when it was written in full.
     */
    @Override
    public void saveImage(byte[] image) {
        File photo = getPhotoPath();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(image);
        } catch (IOException e) {
            Timber.e(e, "can't save photo");
            return;
        }

        if (mOnImageSavedListener != null) {
            mOnImageSavedListener.onImageSaved(photo.getAbsolutePath());
        }
    }

    /**
     * A failed focus is reported as well, so a requested picture is still taken.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (mResumed && mOnAutoFocusListener != null) {
            mOnAutoFocusListener.onAutoFocus();
        }
    }
}
