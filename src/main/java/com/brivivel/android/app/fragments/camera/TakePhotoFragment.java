/*
 * Runs the photo-capture screen on top of a CWAC CameraFragment, with a custom camera host
 * handling the camera and this fragment wiring the layout controls to it. newInstance fixes which
 * camera is used through the arguments. onCreate builds the host and its callbacks before any view
 * exists, onCreateView nests the preview inside the inflated layout, and onResume/onPause drive
 * the host. Flash mode, grid visibility and the chosen camera are kept in the activity's shared
 * preferences, so they outlive this fragment being replaced. A saved or picked photo opens a
 * DisplayPhotoFragment on the back stack.
 */
package com.brivivel.android.app.fragments.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.activities.PhotoActivity.FlashMode;
import com.brivivel.android.app.fragments.ImagePickFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.commonsware.cwac.camera.CameraFragment;

import timber.log.Timber;

public class TakePhotoFragment extends CameraFragment {

    /**
     * Request code that onActivityResult matches to recognise the gallery chooser's result.
     */
    public static final int IMAGE_PICK_REQUEST = 331;

    private static final String PARAM_USE_FRONT_FACING = "TakePhotoFragment.PARAM_USE_FRONT_FACING";
    /**
     * Evaluated once when the class loads. Having more than one camera is taken to mean a front
     * camera exists, and this decides whether the switch button is shown.
     */
    public static final boolean HAS_FRONT_CAMERA = Camera.getNumberOfCameras() > 1;

    private TakePhotoFragment$BrivivelCameraHost mBrivivelCameraHost;

    ImageView takePhotoView;
    FrameLayout cameraViewContainer;
    ImageView switchCamera;
    ImageView showHideGrid;
    View gridView;
    ImageView flashModeView;

    /**
     * Set only by onTakePhoto before focusing, so the auto-focus callback can tell a shutter press
     * from a focus-only tap on the preview.
     */
    private boolean mTakingPhoto;

    /**
     * The camera choice travels in the arguments so it is restored with the fragment. onCreate and
     * initFlashMode read it back.
     */
    public static TakePhotoFragment newInstance(boolean useFrontFacing) {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_USE_FRONT_FACING, useFrontFacing);

        TakePhotoFragment fragment = new TakePhotoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        boolean useFrontFacing = getArguments().getBoolean(PARAM_USE_FRONT_FACING);
        mBrivivelCameraHost = new TakePhotoFragment$BrivivelCameraHost(getPhotoActivity(), useFrontFacing);

        // The transaction is posted to the UI thread rather than run inside the callback. The null
        // checks skip it if the fragment has lost its activity or fragment manager by then.
        mBrivivelCameraHost.setOnImageSavedListener(new TakePhotoFragment$BrivivelCameraHost$OnImageSavedListener() {
            @Override
            public void onImageSaved(final String path) {
                if(getPhotoActivity() != null) {
                    getPhotoActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getFragmentManager() != null) {
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(path))
                                        .addToBackStack(null)
                                        .commit();
                            }
                        }
                    });
                }
            }
        });

        mBrivivelCameraHost.setOnAutoFocusListener(new TakePhotoFragment$BrivivelCameraHost$OnAutoFocusListener() {
            @Override
            public void onAutoFocus() {
                // Clearing the flag before capturing means one shutter press yields one photo.
                // Focus runs started by onCameraViewClick find the flag false and capture nothing.
                if (mTakingPhoto) {
                    mTakingPhoto = false;
                    takePhoto();
                }
            }
        });

        // Installed here in onCreate, which runs before onCreateView asks super for the preview
        // view.
        setHost(mBrivivelCameraHost);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super supplies the camera preview. It is placed inside the container from the inflated
        // layout, and that layout must be injected first so that cameraViewContainer is set.
        View cameraView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);
        ButterKnife.inject(this, view);

        cameraViewContainer.addView(cameraView);
        switchCamera.setVisibility(HAS_FRONT_CAMERA ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tints the shutter with the stored app colour, falling back to the light-blue resource
        // when none is stored.
        int appColor = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt("app_color", getResources().getColor(R.color.appearance_light_blue));
        Utils.setImageViewOverrideColor(takePhotoView, appColor);

        // Restores the grid from the same key that onHideShowGridClick writes, defaulting to
        // hidden. The two tints mark the grid button as on or off.
        if(getPhotoActivity().getSharedPreferences().getBoolean("PhotoActivity.KEY_SHOW_HIDE_GRID", false)) {
            Utils.setImageViewOverrideColor(showHideGrid, 0xFF4C4C4C);
            gridView.setVisibility(View.VISIBLE);
        } else {
            Utils.setImageViewOverrideColor(showHideGrid, 0xFF929292);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host is resumed after the fragment and paused before it. Flash is re-applied on
        // every resume.
        mBrivivelCameraHost.onResume();
        initFlashMode();
    }

    @Override
    public void onPause() {
        mBrivivelCameraHost.onPause();
        super.onPause();
    }

    /**
     * There are three outcomes. A back camera with a flash-mode list restores the saved mode. A
     * front camera hides the button with INVISIBLE, so it keeps its place. A back camera reporting
     * no modes removes the button with GONE.
     */
    private void initFlashMode() {
        //Back camera
        if(getCameraParameters().getSupportedFlashModes() != null
                && !getArguments().getBoolean(PARAM_USE_FRONT_FACING)) {
            int flashMode = getPhotoActivity().getSharedPreferences().
                    getInt("PhotoActivity.KEY_FLASH_MODE", FlashMode.OFF.ordinal());
            updateFlashMode(FlashMode.values()[flashMode]);
        } else if (getArguments().getBoolean(PARAM_USE_FRONT_FACING)) {
            flashModeView.setVisibility(View.INVISIBLE);
        } else {
            flashModeView.setVisibility(View.GONE);
        }
    }

    private void updateFlashMode(FlashMode flashMode) {
        updateFlashMode(flashMode, true);
    }

    /**
     * Every call shown passes true, so the preference always mirrors the last mode applied. ON
     * maps to "torch", which keeps the light lit continuously.
     */
    private void updateFlashMode(FlashMode flashMode, boolean savePref) {
        if(savePref) {
            getPhotoActivity().getSharedPreferences().edit()
                    .putInt("PhotoActivity.KEY_FLASH_MODE", flashMode.ordinal())
                    .apply();
        }

        switch (flashMode) {
            case OFF:
                flashModeView.setImageResource(R.drawable.ic_camera_flashlight_off);
                setFlashMode("off");
                break;
            case ON:
                flashModeView.setImageResource(R.drawable.ic_camera_flashlight);
                setFlashMode("torch");
                break;
            case AUTO:
                flashModeView.setImageResource(R.drawable.ic_camera_flashlight_auto);
                setFlashMode("auto");
        }
    }

    /**
     * Cycles from OFF to ON to AUTO and back to OFF, starting from the stored ordinal. ON moves to
     * AUTO only when the camera lists "auto"; otherwise newFlashMode keeps its OFF default. For
     * example, a list of ["off", "torch"] gives indexOf -1, so ON goes to OFF. Any exception, such
     * as a null mode list or an out-of-range ordinal, is logged and also ends in OFF.
     */
    public void onFlashModeClick() {
        int flashMode = getPhotoActivity().getSharedPreferences().getInt("PhotoActivity.KEY_FLASH_MODE", FlashMode.OFF.ordinal());
        FlashMode newFlashMode = FlashMode.OFF;

        try {
            FlashMode currentFlashMode = FlashMode.values()[flashMode];
            switch (currentFlashMode) {
                case OFF:
                    newFlashMode = FlashMode.ON;
                    break;
                case ON:
                    if(getCameraParameters().getSupportedFlashModes().indexOf("auto") >= 0) newFlashMode = FlashMode.AUTO;
                    break;
                case AUTO:
                    newFlashMode = FlashMode.OFF;
                    break;
            }
        } catch (Exception e) {
            Timber.e(e, "Flash mode click error");
        }

        updateFlashMode(newFlashMode);
    }

    public void onCloseClick() {
        getActivity().finish();
    }

    /**
     * With auto-focus the capture is deferred: the flag is set, and takePicture runs later from
     * onAutoFocus. The catch covers only the calls made here, so a failure during the deferred
     * capture does not produce this toast.
     */
    public void onTakePhoto() {
        try {
            if (isAutoFocusAvailable()) {
                mTakingPhoto = true;
                autoFocus();
            } else {
                takePhoto();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(getActivity(), getString(R.string.error_camera_isnt_ready), Toast.LENGTH_SHORT).show();
        }
    }

    private void takePhoto() {
        takePicture();
    }

    public void onSwitchCameraClick() {
        // Flips this fragment's own argument rather than the stored preference. It then replaces
        // itself without adding to the back stack, so Back does not return to the previous camera.
        boolean useFrontFacing = !getArguments().getBoolean(PARAM_USE_FRONT_FACING);

        getPhotoActivity().getSharedPreferences().edit()
                .putBoolean("PhotoActivity.KEY_USE_FRONT_FACING_CAMERA", useFrontFacing)
                .apply();

        getFragmentManager().
                beginTransaction()
                .replace(R.id.content_frame, newInstance(useFrontFacing))
                .commit();
    }

    public void onHideShowGridClick() {
        boolean showGrid = !getPhotoActivity().getSharedPreferences().getBoolean("PhotoActivity.KEY_SHOW_HIDE_GRID", false);
        getPhotoActivity().getSharedPreferences().edit().putBoolean("PhotoActivity.KEY_SHOW_HIDE_GRID", showGrid)
                .apply();

        if(!showGrid) {
            Utils.setImageViewOverrideColor(showHideGrid, 0xFF929292);
            gridView.setVisibility(View.GONE);
        } else {
            Utils.setImageViewOverrideColor(showHideGrid, 0xFF4C4C4C);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The outputX/outputY extras are left to whichever picking app is chosen to interpret.
     */
    public void onPickPhotoClick() {
        Intent gallIntent = new Intent();
        gallIntent.putExtra("outputX", 2048);
        gallIntent.putExtra("outputY", 2048);
        gallIntent.setType("image/*");
        gallIntent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(gallIntent,
                        getActivity().getString(R.string.select_picture)),
                IMAGE_PICK_REQUEST);
    }

    /**
     * Focus only: mTakingPhoto stays false, so the completed focus takes no photo.
     */
    public void onCameraViewClick() {
        if (isAutoFocusAvailable()) {
            autoFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through untouched. A result with no URI or
        // path is dropped without feedback, and one failing isURICorrect gets an alert. An
        // accepted image is added to the back stack, so Back returns to the camera.
        if(requestCode == IMAGE_PICK_REQUEST
                && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            if (imageUri != null && imageUri.getPath() != null) {
                boolean isUriCorrect = ImagePickFragment.isURICorrect(data.getData(), getActivity());
                Timber.d("isUriCorrect: " + isUriCorrect);

                if (!isUriCorrect) {
                    Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.alert_incorrect_file_type));
                } else {
                    getFragmentManager().
                            beginTransaction()
                            .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(data.getData()))
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    /**
     * Casts the host activity to PhotoActivity. While the fragment is detached, getActivity yields
     * null and so does this method, which the save callback checks for.
     */
    public PhotoActivity getPhotoActivity() {
        return (PhotoActivity) getActivity();
    }
}
