package com.raven.trudyhayes.raven.Utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Starts the camera on a new picture file, with request code RVIntentUtils.REQUEST_IMAGE_CAPTURE.
 * The camera writes through the app's file provider; the returned "file:" URI string is where the
 * picture can be loaded from once the camera is done, or null when no file could be made.
 */
public class TakePhotoUtil {

    private static final String FILE_PROVIDER_AUTHORITY = "com.raven.trudyhayes.raven.fileprovider";

    public static String dispatchTakePictureIntent(Activity activity) {
        File photoFile = createImageFile(activity);
        if (photoFile == null) {
            return null;
        }
        activity.startActivityForResult(getTakePictureIntent(activity, photoFile), RVIntentUtils.REQUEST_IMAGE_CAPTURE);
        return Uri.fromFile(photoFile).toString();
    }

    public static String dispatchTakePictureIntent(Fragment fragment) {
        File photoFile = createImageFile(fragment.getActivity());
        if (photoFile == null) {
            return null;
        }
        fragment.startActivityForResult(getTakePictureIntent(fragment.getActivity(), photoFile), RVIntentUtils.REQUEST_IMAGE_CAPTURE);
        return Uri.fromFile(photoFile).toString();
    }

    private static File createImageFile(Context context) {
        try {
            return File.createTempFile("avatar_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            RVLog.e(e);
            return null;
        }
    }

    private static Intent getTakePictureIntent(Context context, File photoFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
