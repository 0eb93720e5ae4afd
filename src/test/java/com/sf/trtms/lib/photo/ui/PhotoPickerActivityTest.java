/*
 * Serves one JPEG through a test ContentProvider registered under the MediaStore authority, opens
 * PhotoPickerActivity, taps the photo cell and checks the picker finishes with that file's path.
 * Media.path is static, so the test sets it before the provider is built and query reads it when
 * the picker loads.
 */
package com.sf.trtms.lib.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The device's image store, holding one picture. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the picker starts, and returned as the second value of the row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are whatever the caller asks for. MatrixCursor.addRow needs one
            // value per column, so the five-value row fits only a five-column query that expects
            // the path second. Selection, arguments and sort are ignored, and every query gets the
            // same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, path, "b1", "Camera", 1000L});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void tappingAPhotoOfTheStoreReturnsItsPath() throws Exception {
        Device device = new Device(new File("target/screens")).quiet();
        File picture = new File(device.app().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 bitmap compressed as JPEG at quality 90 makes the file a real, decodable
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media.path = picture.getPath();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Media.class).create(info);
        shadowOf(device.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The wait ends once the store query has produced a photo cell to tap.
        device.start(new Intent(device.app(), PhotoPickerActivity.class)).until(() -> device.find("iv_photo") != null);
        Activity picker = device.foreground();
        device.tap("iv_photo");

        // Tapping one photo must finish the picker with RESULT_OK and the path Media returned.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(picture.getPath(), shadowOf(picker).getResultIntent().getStringExtra("photo_path"));
    }
}
