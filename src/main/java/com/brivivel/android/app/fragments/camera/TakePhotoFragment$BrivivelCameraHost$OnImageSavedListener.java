package com.brivivel.android.app.fragments.camera;

/**
 * Told the path of each picture the host has written. It may be called off the UI thread.
 */
public interface TakePhotoFragment$BrivivelCameraHost$OnImageSavedListener {
    void onImageSaved(String path);
}
