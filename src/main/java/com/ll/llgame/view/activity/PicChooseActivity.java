/*
 * Lets the user pick images through the system content picker and returns copies of them as files
 * in the app's cache. onCreate opens the picker once. onActivityResult then gathers the returned
 * URIs through pickedUris and copies each one with copyToCache until the count from
 * EXTRA_MAX_SELECT_COUNT is reached. It then sets the result and finishes. That count is read from
 * the launching intent twice: once to request multiple selection, and again to cap the copies.
 */
package com.ll.llgame.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures with the system picker and hands back local copies of them.
 * <p>
 * In: {@value #EXTRA_MAX_SELECT_COUNT} (int, default 1), the most pictures kept. Out, with
 * RESULT_OK: {@value #EXTRA_PHOTO_PATH_LIST} (ArrayList of file paths in the app's cache).
 * Nothing picked gives RESULT_CANCELED.
 */
public class PicChooseActivity extends Activity {

    public static final String EXTRA_MAX_SELECT_COUNT = "maxSelectCountExtraKey";
    public static final String EXTRA_PHOTO_PATH_LIST = "photoPathListExtraKey";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The picker is already open; its answer comes to onActivityResult.
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // With a max of 3 this asks for multiple selection, and with 1 it asks for single. The
        // picker does not limit how many are chosen, so onActivityResult applies the cap itself.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 1);
            for (Uri uri : pickedUris(data)) {
                // Only successful copies count toward the cap. With max 2 and picks A
                // (unreadable), B and C, the result is B and C.
                if (paths.size() >= max) {
                    break;
                }
                // The index keeps names distinct when two copies fall in the same millisecond. A
                // failed copy does not add a path, so its index is used again by the next URI.
                String path = copyToCache(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        // This branch covers a cancelled picker, null data, no URIs at all, and every copy
        // failing.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTO_PATH_LIST, paths));
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // Multiple selections come back in ClipData, so it is checked first; a single pick may
        // come only through getData. When neither is present, the list is empty.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Copies the picture to the cache directory; null when it cannot be read. */
    private String copyToCache(Uri uri, int index) {
        File dir = new File(getCacheDir(), "picked");
        // If the folder cannot be created, this URI is skipped in the same way as an unreadable
        // one.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The file is always named .jpg, whatever format the picked image has.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; try-with-resources skips closing a null resource.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
