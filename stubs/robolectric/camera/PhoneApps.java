// Stand-in for the phone's camera app and gallery app, which answer other apps' requests for a picture.
package camera;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The start's device (launcher.Device) hands them what the app asks of an app outside it. The camera app
 * ({@code MediaStore.ACTION_IMAGE_CAPTURE} with {@code EXTRA_OUTPUT}) writes a picture of the back camera
 * (camera.BackCamera) where the request asks; the gallery ({@code ACTION_PICK} or {@code ACTION_GET_CONTENT}
 * of images) takes such a picture into the phone's DCIM folder and answers its media uri, whose {@code _data}
 * (the file's path) the media provider gives. Both answer at once, as a user who takes or picks a picture.
 */
public final class PhoneApps {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private PhoneApps() {
    }

    /** The result data (RESULT_OK) of the app that takes this request, or null when none of these takes it. */
    public static Intent answer(Context context, Intent request) {
        String action = request.getAction();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                return null;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                out.write(BackCamera.picture(WIDTH, HEIGHT));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Intent();
        }
        boolean images = (request.getType() != null && request.getType().startsWith("image/"))
                || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(request.getData());
        if (images && (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action))) {
            return new Intent().setData(Media.take());
        }
        return null;
    }

    /** The media provider's images: {@code content://media/external/images/media/<id>} and its file. */
    public static class Media extends ContentProvider {
        private static final Map<Long, File> IMAGES = new HashMap<>();

        /** The gallery's picture, taken by the camera into DCIM/Camera. */
        static Uri take() {
            Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
            long id = IMAGES.size() + 1;
            File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            File file = new File(dcim, "IMG_" + id + ".jpg");
            dcim.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(BackCamera.picture(WIDTH, HEIGHT));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            IMAGES.put(id, file);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            File file = IMAGES.get(ContentUris.parseId(uri));
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (file != null) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = MediaStore.MediaColumns.DATA.equals(columns[i]) ? file.getPath()
                            : MediaStore.MediaColumns._ID.equals(columns[i]) ? ContentUris.parseId(uri) : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException("the gallery takes no pictures from apps here");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
