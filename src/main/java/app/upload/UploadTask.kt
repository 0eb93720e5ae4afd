/*
 * Sends one file as a multipart/form-data POST on a background thread and hands the outcome back
 * through an UploadCallback. doInBackground first opens the connection, sets cookies and headers,
 * and writes the optional text form fields and the file part header. It then streams the file in 8
 * KB chunks, publishing a percentage at multiples of ten. Finally it writes the closing boundary
 * and reads the first line of the reply. onPostExecute turns a non-null reply into onSuccess and a
 * null one into onFail. Cancellation ends in onCancelled, which signals the callback through
 * onStart.
 */
package app.upload

import android.os.AsyncTask
import android.webkit.CookieManager
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

internal class UploadTask(
    private val callback: UploadCallback,
    private val uploadName: String,
    private val uploadUrl: String,
    private val filePath: String,
    private val formFields: HashMap<String, String>?
) : AsyncTask<String?, Int, String?>() {

    private val lineEnd = "\r\n"
    /**
     * The boundary includes the creation time, so each task has its own separator, and the same
     * value must appear in the Content-Type header and in every part.
     */
    private val boundary = "===" + System.currentTimeMillis() + "==="
    private val twoHyphens = "--"

    /**
     * On cancellation onPostExecute is skipped, so this is the only callback a cancelled task
     * makes.
     */
    override fun onCancelled(result: String?) {
        callback.onStart()
    }

    /**
     * Iterating a copy keeps the writer independent of later changes to the caller's map.
     */
    private fun copyFormFields(): Map<String, String> {
        val map = HashMap<String, String>()
        formFields?.let { map.putAll(it) }
        return map
    }

    /**
     * Each field becomes its own part: a boundary line, headers, a blank line, then the value, all
     * encoded as UTF-8.
     */
    private fun writeFormFields(stream: DataOutputStream) {
        val builder = StringBuilder()
        copyFormFields().forEach { entry ->
            builder.append(twoHyphens + boundary + lineEnd)
            builder.append("Content-Disposition: form-data;name=\"" + entry.key + "\";" + lineEnd)
            builder.append("Content-Type: text/plain; charset=utf-8" + lineEnd)
            builder.append("Content-Transfer-Encoding:8bit" + lineEnd)
            builder.append(lineEnd)
            builder.append(entry.value)
            builder.append(lineEnd)
        }
        stream.write(builder.toString().toByteArray(Charsets.UTF_8))
    }

    private fun getCookies(): String? {
        val uri = URL(uploadUrl)
        // Cookies are looked up by the URL's host alone.
        return CookieManager.getInstance().getCookie(uri.host)
    }

    override fun doInBackground(vararg params: String?): String? {
        var conn: HttpURLConnection
        val outputStream: DataOutputStream
        var openConn: HttpURLConnection? = null
        var openStream: DataOutputStream? = null
        try {
            val url = URL(uploadUrl)
            conn = url.openConnection() as HttpURLConnection
            openConn = conn
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            // Connecting may take at most 6 seconds and each read at most 20 seconds.
            conn.connectTimeout = 6_000
            conn.readTimeout = 20_000

            conn.setRequestProperty("Cookie", getCookies())
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")
            outputStream = DataOutputStream(conn.outputStream)
            openStream = outputStream
            writeFormFields(outputStream)
            outputStream.writeBytes(twoHyphens + boundary + lineEnd)
            // The filename sent is always the same; only the part name comes from uploadName.
            outputStream.writeBytes("Content-Disposition: form-data;name=\"" + uploadName + "\";filename=\"" + "myimage.jpeg" + "\"" + lineEnd)
            outputStream.writeBytes("Content-Type: image/jpeg" + lineEnd)
            outputStream.writeBytes(lineEnd)
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { openStream?.close() }
            openConn?.disconnect()
            return null
        }

        var inputStream: InputStream? = null
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(filePath)
            // available() serves as the file size for the percentage calculation.
            val totalBytes: Float = fileInputStream.available().toFloat()
            var bytesRead = 0
            var bytesAvailable = 0
            val bufferSize = 8192
            val buffer = ByteArray(bufferSize)
            // the first pass writes nothing and reports progress 0
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesAvailable += bytesRead
                // For a file of 81920 bytes, after one 8192-byte chunk this gives 10, which is a
                // multiple of ten and is published. An empty file gives NaN, which toInt turns
                // into 0.
                val progress = ((bytesAvailable / totalBytes) * 100).toInt()
                if (progress % 10 == 0) {
                    if (isCancelled) {
                        return null
                    }
                    publishProgress(progress)
                }
                // Pausing 30 ms per chunk slows the transfer, and because of it, a 1 MB file takes
                // about 4 seconds.
                Thread.sleep(30)
                bytesRead = fileInputStream.read(buffer)
            }
            fileInputStream.close()

            outputStream.writeBytes(lineEnd)
            // The closing boundary carries two trailing hyphens to end the multipart body.
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
            outputStream.flush()
            inputStream = conn.inputStream
            val streamReader = InputStreamReader(inputStream, "utf-8")
            val bufferedReader = BufferedReader(streamReader)
            // Only the first line of the reply is returned, so a JSON reply must fit on that line
            // to parse.
            val result = bufferedReader.readLine()
            outputStream.close()
            inputStream.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            outputStream.close()
            fileInputStream?.close()
        }
        return null
    }

    override fun onProgressUpdate(vararg values: Int?) {
        if (isCancelled) {
            return
        }
        // A null progress value is reported as 0.
        callback.onProgress(values[0] ?: 0)
    }

    override fun onPostExecute(result: String?) {
        if (result != null) {
            callback.onSuccess(result)
        } else {
            callback.onFail(Exception("model is null"))
        }
    }

}
