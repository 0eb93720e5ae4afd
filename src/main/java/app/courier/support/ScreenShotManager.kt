/*
 * Watches the media store's internal and external image tables and tells registered listeners, on
 * the main thread, when the newest image looks like a screenshot. The object's init starts a
 * background HandlerThread and builds one observer per table on that thread's handler. It then
 * registers both observers with the application's content resolver, so the first access to the
 * object starts the watching. A change runs onChange on the background thread, then
 * queryLatestImage reads the newest row of that table, and notifyIfScreenshot checks its path. A
 * match posts one loop over the shared listener set to the main handler.
 */
package app.courier.support

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import com.solrodor.ferryman.SfApplication
import java.util.Locale

object ScreenShotManager {

    /**
     * A set, so adding the same listener twice still gives one callback per screenshot; it is read
     * on the main thread when a notification runs.
     */
    private val listeners: MutableSet<ScreenShotListener> = mutableSetOf()
    /**
     * Listener callbacks are posted here so they run on the UI thread, even though the queries run
     * on screenshotThread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Observer callbacks and the media store queries they trigger run on this thread's looper, off
     * the main thread.
     */
    private val screenshotThread = HandlerThread("Screenshot_Observer")
    private var backgroundHandler: Handler? = null
    private var internalObserver: ContentObserver? = null
    private var externalObserver: ContentObserver? = null
    /**
     * Each lowercased file path is checked for these as substrings, and the first hit counts as a
     * screenshot.
     */
    private val SCREENSHOT_KEYWORDS = arrayOf(
        "Screenshots",
        "screenshot",
        "screen_shot",
        "screen-shot",
        "screen shot",
        "screencapture",
        "screen_capture",
        "screen-capture",
        "screen capture",
        "screencap",
        "screen_cap",
        "screen-cap",
        "screen cap"
    )
    /**
     * Only the file path and the capture time of the newest row are read.
     */
    private val PROJECTION = arrayOf(
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_TAKEN
    )

    /**
     * The order matters: the thread must be started before its looper is taken, and the observers
     * need the handler before they can be registered.
     */
    init {
        screenshotThread.start()
        backgroundHandler = Handler(screenshotThread.looper)
        internalObserver = ScreenshotObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, backgroundHandler!!)
        externalObserver = ScreenshotObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, backgroundHandler!!)

        // notifyForDescendants is false for both registrations, and each observer queries only its
        // own table when it fires.
        SfApplication.getInstance().contentResolver.apply {
            registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver!!)
            registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver!!)
        }
    }

    fun addListener(listener: ScreenShotListener) {
        listeners.add(listener)
    }

    // 删除监听器
    fun removeListener(listener: ScreenShotListener) {
        listeners.remove(listener)
    }

    /**
     * 判断文件路径是不是截屏文件
     *
     * dateTaken: 拍摄时间，单位 ms
     */
    private fun isScreenshotPath(path: String, dateTaken: Long): Boolean {
        val lowerPath = path.lowercase(Locale.getDefault())

        // Example: "/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png" lowercases to a
        // path containing "screenshot", so the loop returns true at that keyword.
        for (keyword in SCREENSHOT_KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true
            }
        }
        return false
    }

    // 截屏观察者
    private class ScreenshotObserver(private val mContentUri: Uri, handler: Handler) : ContentObserver(handler) {
        /**
         * This runs on screenshotThread because the observer was built with backgroundHandler, and
         * each change causes one query of this observer's table.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Log.d("ScreenShotManager", mContentUri.toString())
            queryLatestImage(mContentUri)
        }
    }

    // 查询最新图片
    private fun queryLatestImage(uri: Uri) {
        val context = SfApplication.getInstance()
        var cursor: Cursor? = null
        try {
            // At most the newest row by DATE_ADDED is read. From Android R the media store refuses
            // "limit" in the sort string, so there the limit goes in the query arguments.
            @Suppress("DEPRECATION")
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) context.contentResolver.query(
                uri,
                PROJECTION,
                Bundle().apply {
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.ImageColumns.DATE_ADDED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
                },
                null
            ) else context.contentResolver.query(
                uri,
                PROJECTION,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1"
            )

            // If the resolver gives no cursor, no listener is notified for this change.
            if (cursor == null) {
                return
            }

            // In an empty table moveToFirst is false, so nothing is reported.
            if (cursor.moveToFirst()) {
                val dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)

                val data = cursor.getString(dataColumn)
                val dateTaken = cursor.getLong(dateTakenColumn)
                notifyIfScreenshot(data, dateTaken)
            }
        } catch (e: Exception) {
            // Any failure in the query or read is printed and dropped, so later changes are still
            // handled.
            e.printStackTrace()
        } finally {
            // The cursor is closed on every path, including the early return and a caught
            // exception.
            cursor?.let {
                if (!it.isClosed)
                    it.close()
            }
        }
    }

    // 是截屏文件时在主线程通知所有监听器
    private fun notifyIfScreenshot(data: String, dateTaken: Long) {
        // A path without a keyword gives no post at all.
        if (isScreenshotPath(data, dateTaken)) {
            mainHandler.post {
                for (listener in listeners) {
                    listener.onScreenshotTaken()
                }
            }
        }
    }

    // 截屏监听
    interface ScreenShotListener {
        /**
         * Called on the main thread, once per matching change.
         */
        fun onScreenshotTaken()
    }
}
