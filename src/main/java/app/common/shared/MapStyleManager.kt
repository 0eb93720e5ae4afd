/*
 * Installs a bundled map style file on external storage so a map can load it from a file path.
 * initStyle checks the storage and creates the target folder. If the file is absent, it copies the
 * asset on a background task. getStyleFilePath builds the same location, which may not hold a file
 * yet while the copy is still running.
 */
package app.common.shared

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Environment
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.DeviceInfo
import java.io.File
import java.io.FileOutputStream

object MapStyleManager {

    fun initStyle(application: SfApplication) {
        if (isStorageAvailable()) {
            val saveDir = "${DeviceInfo.getExternalFileDir()}/solrodor/ferryman/amap"
            val saveDirFile = File(saveDir)
            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs()
            }
            val file = File(saveDirFile, "/style.data")
            // An existing file is kept as is, so the asset is copied only when no file is at that
            // path.
            if (!file.exists()) {
                copyAssetAsync(application, file, "style.data")
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    fun copyAssetAsync(application: SfApplication, file: File, fileToCopy: String) {
        object : AsyncTask<Void, Void, Void>() {

            override fun doInBackground(vararg params: Void?): Void? {
                try {
                    val inputStream = application.assets.open(fileToCopy)
                    // If the output file cannot be opened, the input stream is closed before the
                    // error is rethrown to the outer catch.
                    val out = try {
                        FileOutputStream(file)
                    } catch (e: Exception) {
                        inputStream.close()
                        throw e
                    }
                    val buffer = ByteArray(4096)
                    var read: Int

                    try {
                        read = inputStream.read(buffer)
                        while (read != -1) {
                            out.write(buffer, 0, read)
                            read = inputStream.read(buffer)
                        }
                    } finally {
                        out.flush()
                        out.close()
                        inputStream.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return null
            }
        }.execute()
    }

    fun getStyleFilePath(): String {
        return "${DeviceInfo.getExternalFileDir()}/solrodor/ferryman/amap/style.data"
    }

    fun isStorageAvailable(): Boolean {
        var isAvailable = false
        val state = Environment.getExternalStorageState()
        if ((state == Environment.MEDIA_MOUNTED)) {
            val externalStorageDir = Environment.getExternalStorageDirectory()
            // Requires more than 10 MB of free space
            if (externalStorageDir != null && externalStorageDir.canWrite() && externalStorageDir.freeSpace > 10 * 1024 * 1024) {
                isAvailable = true
            }
        }

        return isAvailable
    }
}
