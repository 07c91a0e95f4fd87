package com.brivivel.android.app.fragments.camera;

/**
 * Told when a focus asked of the camera has ended.
 */
public interface TakePhotoFragment$BrivivelCameraHost$OnAutoFocusListener {
    void onAutoFocus();
}
