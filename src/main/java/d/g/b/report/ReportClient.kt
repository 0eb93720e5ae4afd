/*
 * Sends log data over HTTP POST to two paths under the configured environment URL, and returns the
 * first line of the reply, or "" on any failure. postFormData sends URL-encoded key=value pairs.
 * uploadFile sends multipart/form-data: writeFormFields adds one part per parameter, then a part
 * holding the gzip-compressed file, then a closing boundary. Both requests carry the host's
 * cookies from CookieManager and use a 6 s connect timeout and a 20 s read timeout.
 */
package d.g.b.report

import android.webkit.CookieManager
import uatu.UatuSdk
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPOutputStream

object ReportClient {
    private const val LINE_BREAK = "\r\n"
    /**
     * Separates multipart parts. It appears in the Content-Type header, is prefixed by DASHES
     * before each part, and has DASHES on both sides after the last part.
     */
    private const val BOUNDARY = "D3JKIOU8743NMNFQWERTYUIO12345678BNM"
    private const val DASHES = "--"

    enum class ReportPath(val path: String) {
        REPORT_CONTENT("/clientlog/uploadcontent"),

        REPORT_FILE("/clientlog/uploadfile")
    }

    /**
     * Copies entries into a new map, and a null source gives an empty map, so no form fields are
     * written.
     */
    private fun copyParams(src: HashMap<String, String>?): Map<String, String> {
        return HashMap<String, String>().apply {
            src?.let {
                this.putAll(it)
            }
        }
    }

    /**
     * Only the host part of the URL is passed to CookieManager for the lookup.
     */
    private fun getCookies(urlStr: String): String? {
        val host: String = URL(urlStr).host
        return CookieManager.getInstance().getCookie(host)
    }

    fun uploadFile(params: HashMap<String, String>?, uploadName: String, filePath: String): String {
        var inputStream: InputStream? = null
        var outputStream: DataOutputStream? = null
        var gzipStream: GZIPOutputStream? = null
        var fileInputStream: FileInputStream? = null
        var result: String

        try {
            // 检查baseUrl是否正确
            val baseUrl = UatuSdk.config.environmentUrl
            // An empty environment URL returns "" before any connection is opened.
            if (baseUrl.isEmpty()) {
                return ""
            }

            val url = URL(baseUrl + ReportPath.REPORT_FILE.path)
            val httpURLConnection: HttpURLConnection =
                url.openConnection() as HttpURLConnection
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            httpURLConnection.useCaches = false
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.connectTimeout = 6 * 1000
            httpURLConnection.readTimeout = 20 * 1000
            httpURLConnection.setRequestProperty("Cookie", getCookies(baseUrl))
            httpURLConnection.setRequestProperty(
                "Content-Type", "multipart/form-data;boundary=$BOUNDARY"
            )

            outputStream = DataOutputStream(httpURLConnection.outputStream)

            // 写入表单字段
            writeFormFields(outputStream, params)

            // 上传文件
            outputStream.writeBytes(DASHES + BOUNDARY + LINE_BREAK)
            // The file part is named by uploadName and has a fixed filename. Its content is
            // written below as gzip-compressed bytes.
            outputStream.writeBytes("Content-Disposition: form-data;name=\"$uploadName\";filename=\"file\"$LINE_BREAK")
            outputStream.writeBytes("Content-Type: text/plain$LINE_BREAK")
            outputStream.writeBytes(LINE_BREAK)
            // The content and the closing boundary are written only when filePath is non-empty.
            // Otherwise the request ends right after this part's headers.
            val fileLen = filePath?.let { it.length }?.toInt() ?: 0
            if (fileLen > 0) {
                fileInputStream = FileInputStream(filePath)
                // The gzip stream wraps outputStream, so compressed bytes go straight into the
                // request body.
                gzipStream = GZIPOutputStream(outputStream)
                val bufferSize = 8 * 1024
                val buffer = ByteArray(bufferSize)
                var length = 0
                // The first pass writes zero bytes because length starts at 0. Each later pass
                // writes what the previous read returned, and read returning -1 at end of file
                // stops the loop.
                while (length != -1) {
                    gzipStream.write(buffer, 0, length)
                    length = fileInputStream.read(buffer)
                }
                fileInputStream.close()
                // finish writes the gzip trailer without closing outputStream, so the CRLF and the
                // closing boundary can still follow.
                gzipStream.finish()
                outputStream.writeBytes(LINE_BREAK)
                outputStream.writeBytes((DASHES + BOUNDARY + DASHES).toString() + LINE_BREAK)
            }

            inputStream = httpURLConnection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
            // Only the first line of the reply body is returned.
            result = reader.readLine()

            outputStream.close()
            inputStream.close()

        } catch (e: Exception) {
            // Any exception, including the one inputStream throws for an HTTP error status, ends
            // in "" instead of propagating.
            e.printStackTrace()
            return ""
        } finally {
            inputStream?.close()
            outputStream?.close()
            fileInputStream?.close()
        }

        return result
    }

    /**
     * 请求普通表格参数
     */
    fun postFormData(paramsClone: HashMap<String, String>?): String {
        // A null map posts an empty body.
        val params = paramsClone ?: HashMap<String, String>()
        var inputStream: InputStream? = null
        var os: OutputStream? = null
        var result: String

        try {
            // 检查baseUrl是否正确
            val baseUrl = UatuSdk.config.environmentUrl
            if (baseUrl.isEmpty()) {
                return ""
            }

            val url = URL(baseUrl + ReportPath.REPORT_CONTENT.path)
            val httpURLConnection: HttpURLConnection =
                url.openConnection() as HttpURLConnection
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            httpURLConnection.useCaches = false
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.connectTimeout = 6 * 1000
            httpURLConnection.readTimeout = 20 * 1000
            httpURLConnection.setRequestProperty("Cookie", getCookies(baseUrl))

            val stringBuilder = StringBuilder()
            if (params.isNotEmpty()) {
                for ((key, value) in params.entries) {
                    // Values are URL-encoded but keys are written as given. Example: {timestamp=5}
                    // appends "timestamp=5&".
                    stringBuilder.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&")
                }
            }

            if (stringBuilder.isNotEmpty()) {
                // Removes the trailing ampersand, so "a=1&b=2&" becomes "a=1&b=2". An empty
                // builder is left as is.
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
            }

            os = httpURLConnection.outputStream
            os.write(stringBuilder.toString().toByteArray(Charsets.UTF_8))

            inputStream = httpURLConnection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
            result = reader.readLine()

            inputStream.close()
            os.close()

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            inputStream?.close()
            os?.close()
        }

        return result
    }

    /**
     * Writes one part per entry: a boundary line, then headers, a blank line, the URL-encoded
     * value and a CRLF. It writes no closing boundary, because uploadFile appends the file part
     * and that boundary after these fields.
     */
    private fun writeFormFields(outputStream: DataOutputStream, paramsClone: HashMap<String, String>?) {
        val params = copyParams(paramsClone)
        val sb = StringBuilder()
        for (entry in params.entries) {
            val key = entry.key
            val value = entry.value
            sb.append(DASHES).append(BOUNDARY).append(LINE_BREAK)
            sb.append("Content-Disposition: form-data;name=\"").append(key).append("\";")
                .append(LINE_BREAK)
            sb.append("Content-Type: text/plain; charset=utf-8$LINE_BREAK")
            sb.append("Content-Transfer-Encoding:8bit").append(LINE_BREAK)
            sb.append(LINE_BREAK)
            sb.append(URLEncoder.encode(value, "UTF-8"))
            sb.append(LINE_BREAK)
        }
        // writeBytes keeps only the low byte of each char. Values are plain ASCII after URL
        // encoding, but keys and headers are written as they are.
        outputStream.writeBytes(sb.toString())
    }
}
