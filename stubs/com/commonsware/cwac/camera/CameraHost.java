// Stand-in for CWAC camera's CameraHost (com.commonsware.cwac.camera), which can't be had here:
// the callbacks the stand-in CameraFragment makes to its host.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public interface CameraHost {
    boolean useFrontFacingCamera();

    /**
     * Receives the JPEG bytes of a picture taken.
     */
    void saveImage(byte[] image);

    /**
     * Called when a focus asked for by CameraFragment.autoFocus ends; the stand-in passes no camera.
     */
    void onAutoFocus(boolean success, Camera camera);
}
