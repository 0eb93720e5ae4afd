/*
 * Queries JPEG and PNG images on a background thread and posts the grouped result back to the main
 * thread. getPhotoDirs takes what it needs from the activity on the calling thread. query then
 * builds one combined directory plus one directory per bucket. The callback is dropped if the
 * activity is finishing by the time the result arrives.
 */
package com.sf.trtms.lib.photo.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.sf.trtms.lib.photo.config.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device's images from MediaStore, newest first, grouped by bucket (album). The first
 * directory of the result holds all images; the callback runs on the main thread.
 */
public class MediaStoreHelper {
    /**
     * One shared worker thread for all calls, so queries run one after another in the order they
     * were requested.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    public static void getPhotoDirs(Activity activity, Bundle args, PhotosResultCallback resultCallback) {
        if (activity == null) {
            return;
        }
        // The resolver and the all-images title are read before leaving the calling thread, so the
        // worker never touches the activity.
        final android.content.ContentResolver resolver = activity.getContentResolver();
        final String allName = activity.getString(com.sf.trtms.lib.photo.R.string.photo_all_image);
        final Handler main = new Handler(Looper.getMainLooper());
        sExecutor.execute(() -> {
            List<PhotoDirectory> directories = query(resolver, allName);
            main.post(() -> {
                // The activity may have finished while the query ran; in that case the result is
                // discarded without calling back.
                if (!activity.isFinishing()) {
                    resultCallback.onResultCallback(directories);
                }
            });
        });
    }

    private static List<PhotoDirectory> query(android.content.ContentResolver resolver, String allName) {
        PhotoDirectory all = new PhotoDirectory("ALL", allName);
        // Insertion order is kept and rows arrive newest first, so buckets are ordered by their
        // newest image.
        Map<String, PhotoDirectory> buckets = new LinkedHashMap<>();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop, leaving only the empty all-images directory.
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                PhotoDirectory bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new PhotoDirectory(bucketId, bucketName);
                    buckets.put(bucketId, bucket);
                }
                // Each image goes into its bucket and into the all directory. Rows A (bucket 1), B
                // (bucket 2) and C (bucket 1) give all [A, B, C], bucket 1 [A, C] and bucket 2
                // [B], and the first photo added to each becomes its cover.
                bucket.addPhoto(id, path);
                all.addPhoto(id, path);
            }
        }
        List<PhotoDirectory> result = new ArrayList<>();
        // The all-images directory is always first.
        result.add(all);
        result.addAll(buckets.values());
        return result;
    }
}
