// Stand-in for CWAC camera's SimpleCameraHost (com.commonsware.cwac.camera), which can't be had
// here: a host that uses the back camera and writes each picture to a new file in the cache dir.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleCameraHost implements CameraHost {
    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    /**
     * Writes the image to getPhotoPath().
     */
    @Override
    public void saveImage(byte[] image) {
        File photo = getPhotoPath();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(image);
        } catch (IOException e) {
            Log.e("CameraHost", "can't save " + photo, e);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * A new file for each call.
     */
    protected File getPhotoPath() {
        return new File(context.getCacheDir(), "Photo_" + System.currentTimeMillis() + ".jpg");
    }
}
