package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.model.profile.Profile;

import java.io.File;
import java.util.Locale;

/**
 * Headless helper that gets an image for its parent fragment, which must implement
 * ImagePickerReceiver. The photo screen is started from the activity, whose result the parent
 * hands back through onActivityResult.
 */
public class ImagePickFragment extends Fragment {

    /**
     * Must stay apart from the request codes of the screens that host the parent.
     */
    public static final int REQUEST_CODE_IMAGE = 341;

    /**
     * Receives the picked image, or the reason there is none. A cancelled pick is reported as an
     * error whose message contains "cancel".
     */
    public interface ImagePickerReceiver {
        void onImageReceived(Uri uri);

        void onImagePickError(Throwable e);
    }

    /**
     * Opens the photo screen, where the user takes a photo or picks one from the gallery and crops
     * it.
     */
    public void requestImage(Profile profile, SocialNetworkManager socialNetworkManager, FragmentActivity activity) {
        activity.startActivityForResult(new Intent(activity, PhotoActivity.class), REQUEST_CODE_IMAGE);
    }

    /**
     * Other request codes are ignored, since the parent forwards every result here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE_IMAGE) {
            return;
        }
        ImagePickerReceiver receiver = (ImagePickerReceiver) getParentFragment();
        String path = data != null ? data.getStringExtra(PhotoActivity.RESULT_IMAGE_PATH) : null;
        if (resultCode == Activity.RESULT_OK && path != null) {
            receiver.onImageReceived(Uri.fromFile(new File(path)));
        } else {
            receiver.onImagePickError(new RuntimeException("Image pick cancelled"));
        }
    }

    /**
     * True when the uri names an image: by the type its content provider reports, or for a file
     * by its extension.
     */
    public static boolean isURICorrect(Uri uri, Context context) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(extension)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            }
        }
        return type != null && type.startsWith("image/");
    }
}
