/*
 * Downloads an image over HttpURLConnection and wraps it in a response model, replacing the
 * inherited execute so no parsed server body is involved. execute builds the URL from the
 * request's base URL, path and query string, calls downloadBitmap, and always records a network
 * success; a missing bitmap is reported only through errno -1 and a fixed error message.
 */
package app.task.request

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.model.request.RemotePicBitmapRequestModel
import com.evrario.pass.core.model.request.toRequestParamString
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetResponse
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.RemoteBitmapModel

import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException

import org.apache.http.conn.ConnectTimeoutException

import app.login.BitmapUtils
import app.network.BaseNetworkRequest
import app.network.NetConfig

class RemoteBitmapTask : BaseNetworkRequest<RemotePicBitmapRequestModel, BaseResponseModel<RemoteBitmapModel>>() {

    override fun execute() {
        // The body is empty and the method is GET, so the POST branch of downloadBitmap is never
        // taken from this call.
        val bitmap = downloadBitmap("GET", StringBuilder().append(request.requestUrl()).append(request.path())
                .append("?").append(request.toRequestParamString(EnumParamType.QUERY, true)).toString(), "", request.header())

        BaseResponseModel<RemoteBitmapModel>().also {
            it.data = RemoteBitmapModel(bitmap, "")
            it.errno = 0
            it.errmsg = ""
            // The status is success even when the download returned null, so callers must also
            // check the body's result, not just the network status.
            this.response = NetResponse(it, NetStatusSuccess)
        }

        val model = response.jsonData!!
        val modelData = model.data
        if (modelData?.bitmap == null) {
            model.errno = -1
            model.errmsg = "图片解析错误"
            // The same fixed error text is written to both errmsg and the data model's
            // errorMessage.
            model.data?.errorMessage = "图片解析错误"
        }

    }

    /**
     * Returns null rather than throwing for a null url, any response code other than 200, an image
     * that cannot be decoded, or any exception, which is only printed.
     */
    fun downloadBitmap(method: String, url: String?, body: String, headers: Map<String, String>?): Bitmap? {
        if (url == null) return null

        var httpConn: HttpURLConnection? = null
        var `is`: InputStream? = null
        var out: PrintWriter? = null
        try {
            val httpConnection = URL(url).openConnection() as (HttpURLConnection)
            httpConn = httpConnection

            httpConn.readTimeout = NetConfig.readTimeoutMs
            httpConn.connectTimeout = NetConfig.connectTimeoutMs

            headers?.entries?.forEach {
                httpConn.setRequestProperty(it.key, it.value)
            }

            httpConn.requestMethod = method

            // Any method other than POST, compared case-insensitively, is sent without an output
            // stream.
            if (!method.equals("POST", ignoreCase = true)) {
                httpConn.doInput = true
                httpConn.doOutput = false
            } else {
                httpConn.doInput = true
                httpConn.doOutput = true
                // A POST body is written only when it is non-empty, and this happens before
                // connect because opening the output stream starts the request.
                if (!TextUtils.isEmpty(body)) {
                    httpConn.useCaches = false
                    out = PrintWriter(httpConn.outputStream)
                    out.write(body)
                    out.flush()
                }
            }
            httpConn.connect()
            val responseCode = httpConn.responseCode

            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    `is` = httpConn.inputStream
                    val decodeStream = BitmapFactory.decodeStream(`is`) ?: return null
                    val result = BitmapUtils.transform(decodeStream)
                    // The raw decoded bitmap is recycled once BitmapUtils.transform has produced
                    // the bitmap that is returned.
                    decodeStream.recycle()
                    return result
                }
                else -> return null
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: ConnectTimeoutException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!TextUtils.isEmpty(e.message) && e.message != "null") {
                val message = "网络请求异常，请稍后再试[${e.message}]"
            }
        } finally {
            // This cleanup runs on every path, including the returns inside the when, closing the
            // stream and writer and disconnecting.
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            if (out != null) {
                out.close()
            }
            if (httpConn != null) {
                httpConn.disconnect()
            }
        }
        return null
    }

}
