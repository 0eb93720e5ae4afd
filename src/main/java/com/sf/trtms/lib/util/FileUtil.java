package com.sf.trtms.lib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * <p>File tool class
 */
public class FileUtil {
    /** tag */
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * <p>Read a specified path and file at a specified level must be in a folder
     *
     * @param context       The application context object
     * @param assets        Assets file name {@link Context#getAssets()} (leave empty)
     * @param fileFullPath  The full path
     */
    public static void copyAssetsToFiles(Context context, String assets, String fileFullPath) {
        try {
            // Assets files
            String[] files = context.getAssets().list(assets);
            // If it is empty, it means it is not a folder, skip
            if (CheckUtil.isEmpty(files)) {
                return;
            }
            if (files.length <= 0) {
                // Copies a file
                InputStream is = context.getAssets().open(assets);
                FileOutputStream fos = new FileOutputStream(new File(fileFullPath));
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();

                return;
            }

            // Create a folder to store files
            new File(fileFullPath).mkdirs();
            for (String file : files) {
                copyAssetsToFiles(context, assets + "/" + file, fileFullPath + "/" + file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>复制文件并关闭资源文件
     *
     * @param resourceFile The source file
     * @param targetFile   The target file
     * @return Boolean        true：copy Success false：copy failed
     */
    public static boolean copyFile(File resourceFile, File targetFile) {
        boolean copyFlag = true;

        FileChannel outputChannel = null;
        FileChannel inputChannel = null;

        try {
            // Create a fileInputStream channel object
            inputChannel = new FileInputStream(resourceFile).getChannel();
            // Create fileOutputStream channel object
            outputChannel = new FileOutputStream(targetFile).getChannel();
            // Copy the content of the input channel into the output channel
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());

        } catch (IOException e) {
            Log.e(TAG, e.toString());
            copyFlag = false;
        } finally {
            // Close the resource file
            StreamUtil.closeChannel(inputChannel);
            // Close the target file
            StreamUtil.closeChannel(outputChannel);
        }

        return copyFlag;
    }

    /**
     * <p>判断文件是否存在
     * @param filePath 文件路径
     * @return boolean
     */
    public static boolean fileIsExists(String filePath){
        if (filePath == null || filePath.trim().length() <= 0) {
            return false;
        }

        return new File(filePath).exists();
    }

    /**
     * <p>Get file name excluding file suffix
     * @param filePath File path
     * @return File name excluding suffix
     */
    public static String getFileNameExcludeExt(String filePath) {
        String fileNameIncludeExt = FileUtil.getFileNameIncludeExt(filePath);

        int pos = fileNameIncludeExt.lastIndexOf(".");

        if (pos == -1) {
            return fileNameIncludeExt;
        }

        return fileNameIncludeExt.substring(0, pos);
    }

    /**
     * <p>Get file name contains file suffix
     * @param filePath File path
     * @return File name contains file suffix
     */
    public static String getFileNameIncludeExt(String filePath) {
        int pos = filePath.lastIndexOf(File.separator);

        if (pos == -1) {
            return filePath;
        }

        return filePath.substring(pos + 1);
    }

    /**
     * <p>获取路径下文件字节大小
     * @param filePath 文件路径
     * @return long 字节
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.length();
        }
        return 0L;
    }

    /**
     * Get the path of the file from the Uri on Android, just to determine the path currently
     * @return The file path
     */
    public static String getPathFromURI(Context context, Uri uri){
        String result;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null){
            result = uri.getPath();
        } else{
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * <p>Rename file name
     * @param file the file to rename
     * @param fileName The new name of the file
     * @return The new file
     */
    public static File renameFile(File file, String fileName) {
        File filePath = new File(file.getParent(), fileName);

        if (!filePath.equals(file)) {

            if (filePath.exists()) {
                // Delete the old file first
                if (filePath.delete()) {
                    Log.d(TAG, "Delete old " + fileName + " file");
                }
            }

            // save the latest file
            boolean isRename = file.renameTo(filePath);
            if (isRename) {
                Log.d(TAG, "Rename file to " + fileName);
            }
        }

        return filePath;
    }

    /**
     * <p>写文件内容
     *
     * @param data The bytes
     * @param file The write file
     * @return Boolean     true: write success, false: file missing or write failed
     */
    public static boolean writeToFile(byte[] data, File file) {
        if (!file.exists()) {
            return false;
        }

        boolean isResult = true;

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            isResult = false;
        } finally {
            StreamUtil.closeStream(fileOutputStream);
        }

        return isResult;
    }
}
