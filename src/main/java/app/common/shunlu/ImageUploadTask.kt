/*
 * Uploads one local image file as a multipart/form-data POST on a background thread and reports
 * the outcome through an UploadCallback. doInBackground writes the text parts from getParams via
 * writeParams, then the file part in 8 KB chunks while publishing percentages, then the closing
 * boundary, and returns the first line of the response. onProgressUpdate, onPostExecute and
 * onCancelled run on the main thread and forward to the callback. A null result from any caught
 * exception ends in onFail.
 */
package app.common.shunlu

import android.os.AsyncTask
import android.webkit.CookieManager
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class ImageUploadTask(private val callback: UploadCallback, private val filePath: String) :
    AsyncTask<String?, Int?, String?>() {

    private val lineEnd = "\r\n"
    private val twoHyphens = "--"
    /**
     * The boundary is built from the current time in milliseconds, so each task instance gets its
     * own separator. The Content-Type header and every part delimiter must use this same value.
     */
    private val boundary = "===" + System.currentTimeMillis() + "==="

    private val uploadUrl = "https://upload.example/cfs/oss/putObject"

    /**
     * objectName is a fixed prefix plus the last path segment; for a path ending in /dcim/a.jpg
     * the value is TBP-APP/a.jpg.
     */
    private val params = hashMapOf(
        "objectName" to "TBP-APP/" + filePath.split("/").last()
    )

    override fun doInBackground(vararg params: String?): String? {
        var dos: DataOutputStream? = null
        var ins: InputStream? = null
        var fStream: FileInputStream? = null
        try {
            val uri = URL(uploadUrl)
            val conn = uri.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            // The connection times out after 6 seconds and each read after 20 seconds. Either
            // failure lands in the catch, and the task returns null.
            conn.connectTimeout = 6 * 1000
            conn.readTimeout = 20 * 1000
            conn.setRequestProperty("token", ShunluHelper.getToken())
            conn.setRequestProperty("Cookie", getCookies())
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")

            // Multipart needs this body order: the text parts, then the file part headers and a
            // blank line, then the raw bytes, then the closing boundary with two trailing hyphens.
            dos = DataOutputStream(conn.outputStream)
            writeParams(dos)
            dos.writeBytes(twoHyphens + boundary + lineEnd)
            dos.writeBytes("Content-Disposition: form-data;name=file;filename=\"myimage.jpg\"" + lineEnd)
            dos.writeBytes("Content-Type: image/jpg" + lineEnd)
            dos.writeBytes(lineEnd)

            fStream = FileInputStream(filePath)
            // The value from available() on the file stream is taken as the 100 percent mark for
            // progress.
            val fileSize = fStream.available().toFloat()
            var bufferSize = 1024 * 8
            var buff = ByteArray(bufferSize)
            var length = 0
            var loadProgress = 0
            // The first pass writes nothing and reports 0 before the first read
            while (length != -1) {
                dos.write(buff, 0, length)
                loadProgress += length
                // This is the percentage of bytes written so far. Only exact multiples of 10 are
                // published: with a 40,000-byte file, four 8,192-byte reads give 81 and are
                // skipped, while the final partial chunk gives 100 and is published, as is the 0
                // from the first pass.
                val progress: Int = (loadProgress / fileSize * 100).toInt()
                if (progress % 10 == 0) {
                    // Cancellation is checked only on these same passes, so a cancel is noticed at
                    // the next published multiple of ten. AsyncTask then calls onCancelled instead
                    // of onPostExecute.
                    if (isCancelled) return null
                    publishProgress(progress)
                }
                // Each chunk waits 30 ms before the next read, so a 1 MB file (128 chunks) takes
                // at least about 3.8 seconds to send.
                Thread.sleep(30)
                length = fStream.read(buff)
            }
            fStream.close()
            dos.writeBytes(lineEnd)
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
            dos.flush()
            // Reading the input stream completes the request and waits for the response. Only its
            // first line, decoded as UTF-8, becomes the result.
            ins = conn.inputStream
            val str = "utf-8"
            val isr = InputStreamReader(ins, str)
            val result = BufferedReader(isr).readLine()
            dos.close()
            ins.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block closes whatever streams were opened, on the exception path as
            // well. On success, dos and ins were already closed once above.
            ins?.close()
            dos?.close()
            fStream?.close()
        }
        return null
    }

    /**
     * Returns a new map holding the entries of params, so a caller changing it doesn't alter the
     * fields that are sent.
     */
    fun getParams(): Map<String, String?> {
        val map = hashMapOf<String, String>()
        map.putAll(params)
        return map
    }

    /**
     * Sends the WebView cookies stored for the upload host with the request. getCookie returns
     * null when none are stored.
     */
    private fun getCookies(): String? {
        val uri = URL(uploadUrl)
        val cookieManager = android.webkit.CookieManager.getInstance()
        return cookieManager.getCookie(uri.host)
    }

    override fun onCancelled(result: String?) {
        callback.onCancel()
    }

    /**
     * A null result is reported as a failure with a generic exception, not the one that was
     * caught.
     */
    override fun onPostExecute(result: String?) {
        if (result != null) {
            callback.onSuccess(result)
        } else {
            callback.onFail(Exception("model is null"))
        }
    }

    /**
     * Only the first published value is used, with null read as 0. Updates that arrive after a
     * cancel are dropped.
     */
    override fun onProgressUpdate(vararg values: Int?) {
        if (isCancelled) return
        callback.onProgress(values[0] ?: 0)
    }

    /**
     * Builds all text parts in one buffer and writes them as UTF-8 bytes. Each part opens with the
     * boundary line, a name header and a plain-text UTF-8 type, then a blank line and the value.
     */
    private fun writeParams(dos: DataOutputStream) {
        val sb = StringBuilder()
        val param = getParams()
        for (entry in param.entries) {
            val key = entry.key
            val value = entry.value
            sb.append(twoHyphens).append(boundary).append(lineEnd)
            sb.append("Content-Disposition: form-data;name=\"$key\";").append(lineEnd)
            sb.append("Content-Type: text/plain; charset=utf-8").append(lineEnd)
            sb.append("Content-Transfer-Encoding:8bit").append(lineEnd)
            sb.append(lineEnd)
            sb.append(value)
            sb.append(lineEnd)
        }
        dos.write(sb.toString().toByteArray(Charsets.UTF_8))
    }

}
