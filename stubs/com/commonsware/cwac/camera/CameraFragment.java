// Stand-in for CWAC camera's CameraFragment (com.commonsware.cwac.camera), which can't be had
// here: a device stand-in with a plain preview view. Taking a picture hands the host a small JPEG;
// the flash mode is kept in the camera parameters.
package com.commonsware.cwac.camera;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

public class CameraFragment extends Fragment {
    private CameraHost host;
    private Camera.Parameters parameters;

    public void setHost(CameraHost host) {
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(getActivity());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    /**
     * The camera parameters. The back camera offers flash modes and autofocus; the front camera
     * offers neither.
     */
    public Camera.Parameters getCameraParameters() {
        if (parameters == null) {
            parameters = Camera.getEmptyParameters();
            if (host != null && host.useFrontFacingCamera()) {
                parameters.unflatten("focus-mode=fixed;focus-mode-values=fixed");
            } else {
                parameters.unflatten("flash-mode=off;flash-mode-values=off,auto,on,torch;"
                        + "focus-mode=auto;focus-mode-values=auto");
            }
        }
        return parameters;
    }

    public void setFlashMode(String mode) {
        getCameraParameters().setFlashMode(mode);
    }

    public boolean isAutoFocusAvailable() {
        return Camera.Parameters.FOCUS_MODE_AUTO.equals(getCameraParameters().getFocusMode());
    }

    /**
     * Focuses at once and tells the host.
     */
    public void autoFocus() {
        host.onAutoFocus(true, null);
    }

    /**
     * Hands the host a small grey JPEG.
     */
    public void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        host.saveImage(jpeg.toByteArray());
    }
}
