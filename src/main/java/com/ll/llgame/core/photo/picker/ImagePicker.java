package com.ll.llgame.core.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xxlib.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Lets the user pick one image with the system picker. A headless fragment added to the activity
 * receives the picker's result and hands the listener a file path.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    private static final String FRAGMENT_TAG = "image_picker";
    private static final int REQUEST_PICK = 0x51;

    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the picker. With copyToCache the image is copied into the app's cache directory, so
     * the path stays readable after the picker's grant ends; otherwise a file Uri's own path is
     * given back as it is (other Uris are always copied).
     */
    public void pickImage(Activity activity, ImagePickListener listener, boolean copyToCache) {
        // The activity must be a FragmentActivity, or the cast below throws ClassCastException.
        PickFragment fragment = new PickFragment();
        fragment.listener = listener;
        fragment.copyToCache = copyToCache;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The fragment was added with commitNow above, so it is attached here. Starting from a
        // fragment that is not attached would throw.
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Receives the picker's result for {@link #pickImage}. */
    public static class PickFragment extends Fragment {
        ImagePickListener listener;
        boolean copyToCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Re-created by the system without its listener: nobody waits for it any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // The fragment is removed before any result is handled, so every pick leaves no
            // fragment behind.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Uri uri = data == null ? null : data.getData();
            if (resultCode != Activity.RESULT_OK || uri == null) {
                // Code 1 covers both a cancelled picker and an OK result that carries no Uri.
                listener.onResult(1, Collections.emptyList());
                return;
            }
            // Only a file Uri has a usable path of its own. Content Uris are always copied,
            // whatever copyToCache says.
            if (!copyToCache && "file".equals(uri.getScheme())) {
                listener.onResult(0, Collections.singletonList(uri.getPath()));
                return;
            }
            try {
                File file = copy(uri);
                listener.onResult(0, Collections.singletonList(file.getAbsolutePath()));
            } catch (IOException e) {
                Logger.e(TAG, e);
                listener.onResult(2, Collections.emptyList());
            }
        }

        private File copy(Uri uri) throws IOException {
            // The suffix is only guessed from the last path segment, and the bytes are not
            // checked. "IMG_1.PNG" gives ".png"; anything else, including no segment, gives
            // ".jpg".
            String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().toLowerCase();
            String suffix = name.endsWith(".png") ? ".png" : ".jpg";
            // Names differ only by the millisecond. Two copies made in the same millisecond with
            // the same suffix would write the same file.
            File file = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + suffix);
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // openInputStream can return null. This is treated like a read error, and the
                // listener gets code 2.
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }
    }
}
