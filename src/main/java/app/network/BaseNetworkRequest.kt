/*
 * Performs one HTTP POST described by a request model and keeps the outcome as a typed
 * NetResponse. execute builds the URL from the model's base URL, path and query parameters, and
 * the body from its form parameters. doRequest sends them with HttpURLConnection, reads the reply
 * text, stores the USS and PTOKEN cookies in LoginSdk, and has parseResponse turn the JSON into
 * ResultDataType with Gson. Apart from an empty base URL, which throws, every failure becomes a
 * failed NetResponse carrying a message from string resources; request must be assigned before
 * execute, and response read after it.
 */
package app.network

import android.text.TextUtils
import app.res.strings.StringRes as ResourceIds
import app.login.LoginSdk
import app.task.Executable
import com.google.gson.Gson
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.model.request.AbsBaseRequestModel
import com.evrario.pass.core.model.request.toRequestParamString
import com.evrario.pass.core.model.response.NetResponse
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import org.apache.http.conn.ConnectTimeoutException
import java.io.BufferedReader
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * Subclasses must extend this class directly with concrete type arguments, because parseResponse
 * reads ResultDataType from the generic superclass at run time.
 */
abstract class BaseNetworkRequest<RequestParamsType: AbsBaseRequestModel, ResultDataType>: Executable{
    lateinit var request: RequestParamsType
    private var responseOrNull: NetResponse<ResultDataType>? = null
    /**
     * Until execute assigns a result, each read builds a new failed response with a fixed
     * placeholder message; nothing is cached.
     */
    var response: NetResponse<ResultDataType>
        get() = responseOrNull ?: failedResponse("请求还未成功")
        set(value) {
            responseOrNull = value
        }

    override fun execute() {
        if (!request.requestUrl().isEmpty()) {
            val urlString = request.requestUrl() + request.path() + "?" + request.toRequestParamString(EnumParamType.QUERY, true)
            val body = request.toRequestParamString(EnumParamType.FORM)
            // Every request from execute is a POST with the form string as its body.
            response = doRequest("POST", urlString, body, request.header())
        } else {
            throw IllegalArgumentException("baseUrl 不合法")
        }
    }


    /**
     * Failures inside the try are returned rather than thrown: each catch and the non-200 check
     * build a failed response, and the finally block closes the reader, stream, writer and
     * connection on every path.
     */
    private fun doRequest(method: String, urlString: String, body: String, headers: Map<String, String>?): NetResponse<ResultDataType> {
        var connection: HttpURLConnection? = null
        var out: PrintWriter? = null
        var inputStream: InputStream? = null
        var responseString: String
        var responseReader: BufferedReader? = null
        var response: NetResponse<ResultDataType>
        try {
            val url = URL(urlString)
            val netConfig = NetConfig.Companion
            connection = url.openConnection() as HttpURLConnection
            connection!!.readTimeout = netConfig.readTimeoutMs
            connection!!.connectTimeout = netConfig.connectTimeoutMs
            connection!!.useCaches = false
            // Headers are set before connect, since request properties can no longer be changed
            // once the connection is open.
            if (null != headers) {
                headers.forEach { (key, value) ->
                    connection!!.setRequestProperty(key, value)
                }
            }
            connection!!.requestMethod = method
            if (method.equals("POST", ignoreCase = true)) {
                connection!!.doInput = true
                connection!!.doOutput = true
                // With an empty body nothing is written, so the POST goes out without content.
                if (body.isNotEmpty()) {
                    out = PrintWriter(connection!!.outputStream)
                    // Form decoding reads a '+' as a space, so literal plus signs are escaped:
                    // "a=1+2" is sent as "a=1%2B2".
                    out!!.write(body.replace("+", "%2B"))
                    out!!.flush()
                }
            } else {
                connection!!.doInput = true
                connection!!.doOutput = false
            }
            connection!!.connect()
            val responseCode = connection!!.responseCode
            // getInputStream throws for status 400 and above, so such replies land in the generic
            // catch with the exception message appended, while other non-200 codes get the plain
            // network error below.
            inputStream = connection!!.inputStream
            if (responseCode != HttpURLConnection.HTTP_OK) {
                response = failedResponse(LoginSdk.instance.getStringRes(ResourceIds.network_error))
                return response
            }
            // The GuardedInputStream wrapper stops reading once the end of the stream has been
            // seen.
            responseReader = BufferedReader(InputStreamReader(GuardedInputStream(connection!!.inputStream)))
            val stringBuilder = StringBuilder()
            // Every line, the last included, is followed by the platform line separator, which the
            // JSON parser treats as whitespace.
            val ln = System.getProperty("line.separator")

            while (true) {
                var line: String = responseReader.readLine() ?: break
                stringBuilder.append(line).append(ln)
            }
            responseString = stringBuilder.toString()
            // Cookies are stored before parsing, so a reply whose JSON fails to parse still
            // updates the saved tokens.
            saveCookies(connection)
            response = parseResponse(responseString)
            return response
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            response = failedResponse(LoginSdk.instance.getStringRes(ResourceIds.network_error))
        } catch (e: ConnectTimeoutException) {
            e.printStackTrace()
            response = failedResponse(LoginSdk.instance.getStringRes(ResourceIds.network_error))
        } catch (e: SSLHandshakeException) {
            e.printStackTrace()
            responseString = LoginSdk.instance.getStringRes(ResourceIds.network_error)
            // Two known certificate-validation messages become the trust error; any other message
            // is appended in brackets, so base text "E" and message "M" give "E[M]". The literal
            // text "null" counts as no message.
            if (!e.message.isNullOrEmpty() && e.message != "null") {
                responseString = if (e.message!!.contains("Trust anchor for certification path not found")) {
                    LoginSdk.instance.getStringRes(ResourceIds.network_trust_error)
                } else if (e.message!!.contains("Could not validate certificate")) {
                    LoginSdk.instance.getStringRes(ResourceIds.network_trust_error)
                } else {
                    responseString + "[" + e.message + "]"
                }
            }
            response = failedResponse(responseString)
        } catch (e: Exception) {
            e.printStackTrace()
            responseString = LoginSdk.instance.getStringRes(ResourceIds.network_error)
            // Any other failure, including a cast error from parseResponse, appends its message
            // the same way.
            if (!TextUtils.isEmpty(e.message) && "null" != e.message) {
                responseString += "[" + e.message + "]"
            }
            response = failedResponse(responseString)
        } finally {
            // Closing errors are printed and ignored so they cannot replace the response already
            // chosen.
            if (responseReader != null) {
                try {
                    responseReader.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
            out?.close()
            connection?.disconnect()
        }
        // Reached only after a catch, since the success and non-200 paths return from inside the
        // try.
        return response
    }


    /**
     * A null message is stored as an empty string, so NetStatusFailed always receives text.
     */
    private fun failedResponse(errorMsg: String?): NetResponse<ResultDataType> {
        return NetResponse<ResultDataType>(null,
            NetStatusFailed(errorMsg ?: ""))
    }

    private fun parseResponse(response: String): NetResponse<ResultDataType> {
        val superClass = javaClass.genericSuperclass
        // Index 1 is ResultDataType. The cast sits outside the try, so a subclass without concrete
        // type arguments fails here and the error reaches doRequest's generic catch.
        val type =     (superClass as ParameterizedType).actualTypeArguments[1]
        try {
            val gson = Gson()
            // Any Gson failure, such as malformed JSON or a shape mismatch, yields the JSON error
            // message instead.
            val resultModel: ResultDataType = gson.fromJson(response, type)
            return NetResponse<ResultDataType>(resultModel, NetStatusSuccess)
        } catch (e: Exception) {
            return failedResponse(LoginSdk.instance.getStringRes(ResourceIds.json_error))
        }

    }

    private fun saveCookies(connection: HttpURLConnection) {
        // Header names are case-insensitive: a server may send set-cookie or Set-cookie
        val cookies: List<String>? = connection.headerFields?.entries?.firstOrNull { "Set-Cookie".equals(it.key, ignoreCase = true) }?.value
        if (cookies != null && cookies.isNotEmpty()) {
            for (cookie in cookies){
                var cookieName :String
                var cookieValue :String
                // Name and value split at the first '=' and the value ends at the first ';':
                // "USS=a%3Db; Path=/" gives name "USS" and decoded value "a=b".
                if (!TextUtils.isEmpty(cookie) && cookie.contains("USS=")) {
                    // A cookie without attributes has no ';', its value then runs to the end
                    val valueEnd = cookie.indexOf(";").let { if (it < 0) cookie.length else it }
                    cookieValue = URLDecoder.decode(cookie.subSequence(cookie.indexOf("=") + 1, valueEnd).toString())
                    cookieName = URLDecoder.decode(cookie.subSequence(0, cookie.indexOf("=")).toString())
                    LoginSdk.instance.setUssValue(cookieValue)
                    LoginSdk.instance.setUssKey(cookieName)
                }
                // Checked independently of the USS case, so one header value containing both
                // markers updates both pairs.
                if (!TextUtils.isEmpty(cookie) && cookie.contains("PTOKEN=")) {
                    val valueEnd = cookie.indexOf(";").let { if (it < 0) cookie.length else it }
                    cookieValue = URLDecoder.decode(cookie.subSequence(cookie.indexOf("=") + 1, valueEnd).toString())
                    cookieName = URLDecoder.decode(cookie.subSequence(0, cookie.indexOf("=")).toString())
                    LoginSdk.instance.setPtokenValue(cookieValue)
                    LoginSdk.instance.setPtokenKey(cookieName)
                }
            }
        }

    }

    /**
     * Once the array read has returned -1, later array reads return -1 without touching the
     * wrapped stream; the single-byte read is not guarded.
     */
    internal class GuardedInputStream(ins:InputStream):FilterInputStream(ins){
        private var eof = false

        override fun read(b:ByteArray, off:Int, len:Int):Int{
            if (!eof) {
                val read = super.read(b, off, len)
                if (read != -1) {
                    return read
                }
            }
            eof = true
            return -1
        }
    }
}
