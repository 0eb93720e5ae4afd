/*
 * Compresses and extracts files: gzip for single files or streams, zip for a flat set of files,
 * and unzipFiles for whole archives. Operations catch their own errors, log them and report
 * through an optional OnStatusListener, which is set with setStatusListener before the call. The
 * unGZip overloads taking paths or files instead throw FileNotFoundException when a file cannot be
 * opened. getInstance builds a new object on each call, so listeners are never shared between
 * callers. The stream overloads close the streams passed to them however they finish.
 */
package com.sf.trtms.lib.util;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 *
 */
public class ZipUtil {

    private static final String TAG = "ZipUtil";

    /**
     * Null unless set; the call helpers below check it, so every operation also works without a
     * listener.
     */
    private OnStatusListener mStatusListener;

    /**
     * Only the file-array zip sends progress, and always below 100; failed receives the exception
     * message, which may be null.
     */
    public interface OnStatusListener {

        void progress(int progress);

        void success();

        void failed(String msg);

    }

    private ZipUtil() {
    }

    private void callFailed(String msg) {
        if (null != mStatusListener) {
            mStatusListener.failed(msg);
        }
    }

    private void callProgress(int progress) {
        if (null != mStatusListener) {
            mStatusListener.progress(progress);
        }
    }

    private void callSuccess() {
        if (null != mStatusListener) {
            mStatusListener.success();
        }
    }

    /**
     * Accepts null and logs close errors instead of throwing, so finally blocks can close several
     * streams in turn; under the Closeable contract, closing an already closed stream has no
     * effect.
     */
    private static void closeStream(Closeable out) {
        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Each call yields an independent instance with no listener.
     */
    public static ZipUtil getInstance() {
        return new ZipUtil();
    }

    /**
     * 压缩文件
     *
     * @param srcPath
     * @param destPath
     */
    public void gzip(String srcPath, String destPath) {
        gzip(new File(srcPath), new File(destPath));
    }

    /**
     * Returns this so the listener and the operation can be chained in one expression.
     */
    public ZipUtil setStatusListener(OnStatusListener onStatusListener) {
        mStatusListener = onStatusListener;
        return this;
    }

    /**
     * 解压文件
     *
     * @param srcPath
     * @param destPath
     * @throws FileNotFoundException
     */
    public void unGZip(String srcPath, String destPath) throws FileNotFoundException {
        unGZip(new File(srcPath), new File(destPath));
    }

    /**
     * 解压缩
     *
     * @param zipFile
     * @param destDir
     */
    public void unzipFiles(String zipFile, String destDir) {
        unzipFiles(new File(zipFile), new File(destDir));
    }

    /**
     * 压缩
     *
     * @param srcDir
     * @param destZip
     */
    public void zip(String srcDir, String destZip) {
        // listFiles returns null when srcDir is not a directory; the listener is then told it
        // failed.
        File[] srcFiles = new File(srcDir).listFiles();
        if (null == srcFiles) {
            callFailed("Not a directory: " + srcDir);
            return;
        }
        zip(srcFiles, new File(destZip));
    }

    /**
     * 压缩文件
     *
     * @param srcFile
     * @param destFile
     */
    public void gzip(File srcFile, File destFile) {
        FileInputStream in = null;
        try {
            // If opening fails it is logged and the listener is told it failed. Streams that
            // do open are closed by the stream overload.
            in = new FileInputStream(srcFile);
            gzip(in, new FileOutputStream(destFile));
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.toString());
            // The input is already open when the output file fails to open, so it must be closed
            // here.
            closeStream(in);
            callFailed(e.getMessage());
        }
    }

    /**
     * 解压文件
     *
     * @param srcFile
     * @param destFile
     * @throws FileNotFoundException
     */
    public void unGZip(File srcFile, File destFile) throws FileNotFoundException {
        // If the input cannot be opened, the exception propagates at once; if the output cannot,
        // the input is closed before rethrowing. Once both are open, the stream overload owns
        // them.
        FileInputStream in = new FileInputStream(srcFile);
        FileOutputStream out;
        try {
            out = new FileOutputStream(destFile);
        } catch (FileNotFoundException e) {
            closeStream(in);
            throw e;
        }
        unGZip(in, out);
    }

    /**
     * 解压缩
     *
     * @param zipFile
     * @param destDir
     */
    public void unzipFiles(File zipFile, File destDir) {
        byte[] buffer = new byte[1024];
        InputStream in = null;
        OutputStream out = null;
        ZipFile zipFileObj = null;

        try {
            zipFileObj = new ZipFile(zipFile);
            // Canonical paths resolve "..", "." and symbolic links, so each entry's real location
            // can be compared with the destination.
            String destCanonicalPath = destDir.getCanonicalPath();
            for (Enumeration entries = zipFileObj.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                // 条目路径不得跳出目标目录
                String entryCanonicalPath = new File(destDir + "/" + entry.getName()).getCanonicalPath();
                // Example: with destination /data/out, entry "../x" resolves to /data/x and aborts
                // the whole extraction, leaving entries already written on disk; appending the
                // separator stops a sibling such as /data/out2 from passing the prefix test.
                if (!entryCanonicalPath.equals(destCanonicalPath)
                        && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }

                if (entry.isDirectory()) {
                    // 空目录则创建当前目录
                    new File(destDir + "/" + entry.getName()).mkdirs();
                    continue;
                }

                File target = new File(destDir + "/" + entry.getName());

                // 目标文件的目录若不存在则创建
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }

                // An existing file is overwritten, because the FileOutputStream below truncates
                // it.
                target.createNewFile();

                // 将压缩文件内容写入到这个文件中
                in = zipFileObj.getInputStream(entry);

                out = new FileOutputStream(target);
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }

                // 关流顺序，先打开的后关闭
                out.close();
                in.close();
            }

            // 全部文件解压完成之后
            callSuccess();
        } catch (Exception e) {
            Log.e(TAG, "unzipFiles: " + e.toString());
            callFailed(e.getMessage());
        } finally {
            // These close whatever was open when an exception struck mid-entry; after a full run,
            // they re-close streams that are already closed, which does nothing.
            closeStream(in);
            closeStream(out);
            closeStream(zipFileObj);
        }
    }

    public void unGZip(InputStream srcInputStream, OutputStream dstOutputStream) {
        GZIPInputStream gzInputStream = null;
        try {
            // The constructor reads the gzip header, so input that is not gzip fails here and is
            // reported through failed.
            gzInputStream = new GZIPInputStream(srcInputStream);
            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = gzInputStream.read(buffer)) != -1) {
                dstOutputStream.write(buffer, 0, offset);
            }

            callSuccess();
        } catch (Exception e) {
            Log.e(TAG, "unGZip: " + e.toString());
            callFailed(e.getMessage());
        } finally {
            // Closing gzInputStream also closes the source it wraps, so the last close repeats it
            // to no effect.
            closeStream(dstOutputStream);
            closeStream(gzInputStream);
            closeStream(srcInputStream);
        }
    }

    /**
     * Writes a flat archive of top-level files by name; subdirectories are skipped. An empty array
     * produces an empty archive and reports success.
     */
    public void zip(File[] srcFiles, File destZip) {
        int len;
        byte[] buffer = new byte[1024];
        int length = srcFiles.length;
        FileInputStream in = null;
        ZipOutputStream out = null;

        try {
            out = new ZipOutputStream(new FileOutputStream(destZip));

            for (int i = 0; i < length; i++) {
                // Skipped directories still count in length, so progress jumps: with four entries
                // where the second is a directory, the files report 25 and 75, and the last gives
                // 100.
                if (srcFiles[i].isDirectory()) {
                    continue;
                }

                out.putNextEntry(new ZipEntry(srcFiles[i].getName()));

                in = new FileInputStream(srcFiles[i]);
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }

                out.closeEntry();
                in.close();

                int current = i + 1;
                // Example: with 3 files, the second gives 66 and the last gives exactly 100, which
                // is left to the success report after closing.
                int progress = (int) (current / (float) length * 100);

                if (progress < 100) {
                    callProgress(progress);
                }
            }

            // Closing the archive writes its central directory, so success is reported only once
            // the file is complete; the later close in finally does nothing.
            out.close();
            callSuccess();
        } catch (Exception e) {
            Log.e(TAG, "zip: " + e.toString());
            callFailed(e.getMessage());
        } finally {
            closeStream(out);
            closeStream(in);
        }
    }

    /**
     * Compresses everything from srcInputStream into dstOutputStream and closes all three streams
     * whatever the outcome.
     */
    public void gzip(InputStream srcInputStream, OutputStream dstOutputStream) {
        GZIPOutputStream gzOutputStream = null;
        try {
            gzOutputStream = new GZIPOutputStream(dstOutputStream);
            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = srcInputStream.read(buffer)) != -1) {
                gzOutputStream.write(buffer, 0, offset);
            }

            // Closing writes the gzip trailer and closes dstOutputStream too, so it has to finish
            // before success is reported.
            gzOutputStream.close();
            callSuccess();
        } catch (Exception e) {
            Log.e(TAG, "gzip: " + e.toString());
            callFailed(e.getMessage());
        } finally {
            closeStream(gzOutputStream);
            closeStream(dstOutputStream);
            closeStream(srcInputStream);
        }
    }

}
