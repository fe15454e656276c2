/*
 * The constructor attaches the result fragment at once, and both pickers start from it. Its
 * onActivityResult calls back into onResult, which hands a file to mCallback or reports failure.
 * setImageResultCallback must come before either picker or any result, because mCallback is read
 * without a check.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.pelbelia.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes an image by camera or from the album into a file of the app's cache. A fragment without a
 * view receives the picker's result, so the activity needs no onActivityResult. The crop flag is not
 * used: the image is taken as it comes.
 */
public class ProcessImageUtil {

    /**
     * Request codes that onResult uses to tell a camera result from an album result.
     */
    private static final int CAMERA = 1;
    private static final int ALUMB = 2;
    private ResultFragment mFragment;
    private ImageResultCallback mCallback;
    private File mCameraFile;

    public ProcessImageUtil(Activity activity) {
        mFragment = new ResultFragment();
        mFragment.mUtil = this;
        // commitNow adds the fragment synchronously, so mFragment.getActivity() is ready when a
        // picker is started right after construction.
        activity.getFragmentManager().beginTransaction().add(mFragment, "ProcessImageUtil").commitNow();
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mCallback = callback;
    }

    public void getImageByCamera(boolean crop) {
        mCallback.beforeCamera();
        Context context = mFragment.getActivity();
        // The camera writes into this file, which mCameraFile keeps until the result arrives. A
        // second camera call before then replaces it.
        mCameraFile = FileUtil.newCacheFile();
        // The authority is the package name plus ".fileprovider", so a FileProvider with that
        // authority and a path covering the cache dir must be declared, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mCameraFile);
        // Write permission on the uri lets the camera app store the image there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mFragment.startActivityForResult(intent, CAMERA);
    }

    public void getImageByAlumb(boolean crop) {
        mFragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALUMB);
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancel, reports failure for either picker.
        if (resultCode != Activity.RESULT_OK) {
            mCallback.onFailure();
            return;
        }
        if (requestCode == CAMERA) {
            // The camera result carries no data, because the image is already in mCameraFile.
            mCallback.onSuccess(mCameraFile);
            return;
        }
        File file = FileUtil.newCacheFile();
        // The album returns a content uri, which is copied into a new cache file so the callback
        // gets a local File.
        try (InputStream in = mFragment.getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            FileUtil.copy(in, out);
        } catch (IOException e) {
            // A failed copy leaves the partial file in the cache and reports failure.
            mCallback.onFailure();
            return;
        }
        mCallback.onSuccess(file);
    }

    /**
     * Public and static with a default constructor, as the platform needs to recreate a fragment.
     */
    public static class ResultFragment extends Fragment {

        private ProcessImageUtil mUtil;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            mUtil.onResult(requestCode, resultCode, data);
        }
    }
}
