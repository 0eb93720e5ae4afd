/*
 * Uploads one image file as a multipart POST on a background thread and reports to an
 * UploadFileCallback. doInBackground takes the file path and upload URL and sets a cookie from the
 * PassManager session. It then writes the text form parts from getCommonParams and the file as a
 * pic_file part, publishing percent progress as chunks are written. The first response line is
 * returned, and onPostExecute calls onFinish, then onSuccess with that line or onFail when it is
 * null.
 */
package com.solrodor.ferryman.network.task

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Build
import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.DeviceInfo
import app.common.shared.SignHelper
import app.res.strings.PassManager
import app.util.FileUtils
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("StaticFieldLeak")
/**
 * Param 0:filePath  Param 1:uploadUrl
 */
class UploadFileTask(private val callback: UploadFileCallback) : AsyncTask<String, Int, String>() {
    val end = "\r\n"
    /**
     * The boundary contains the creation time in milliseconds, so each instance has its own. It
     * must match the Content-Type header and every part delimiter.
     */
    val boundary = "===" + System.currentTimeMillis() + "==="
    val twoHyphens = "--"

    private fun getCommonParams(filePath: String): Map<String, String> {
        val map = HashMap<String, String>()
        map["stoken"] = PassManager.getSessionId()
        map["os"] = "android"
        map["osv"] = DeviceInfo.getSysVersion()
        map["version"] = DeviceInfo.getAppVersionName()
        map["model"] = Build.BRAND + "," + DeviceInfo.getDeviceModel()
        map["cuid"] = CommonParam.getCUID(SfApplication.mApplication)
        map["lat"] = "0"
        map["lng"] = "0"
        map["horaccuracy"] = "0"
        map["speed"] = "0"
        map["lt"] = "0"

        map["USS"] = PassManager.getAccessToken().orEmpty()
        map["STOKEN"] = PassManager.getSessionId()
        map["app_id"] = "YOUR_APP_ID"
        // The same timestamp is both sent and signed, so it is read once into a local.
        val timeStamp = System.currentTimeMillis().toString()
        map["timestamp"] = timeStamp
        // The sign covers the app id, this timestamp and the lowercase MD5 hex of the file, joined
        // with &. If the file changes after this point, the signature no longer matches the bytes
        // sent.
        val imgSign = FileUtils.computeMd5HexOfPath(filePath).toLowerCase()
        val mapSrc = "YOUR_APP_ID&$timeStamp&$imgSign"

        map["sign"] = SignHelper.sign(mapSrc)
        return map
    }

    /**
     * The session id goes under CSTOKEN, cstoken and STOKEN and the access token under CUSS and
     * USS, separated by semicolons. If getAccessToken returns null, the text null appears in the
     * cookie.
     */
    private fun getCookie(): String {
        val sessionId = PassManager.getSessionId()
        val accessToken = PassManager.getAccessToken()

        return ("CSTOKEN=" + sessionId + ";"
                + "cstoken=" + sessionId + ";"
                + "CUSS=" + accessToken + ";"
                + "USS=" + accessToken + ";"
                + "STOKEN=" + sessionId)
    }

    /**
     * Each entry becomes one part: a delimiter line, a Content-Disposition header with the key,
     * text type and 8bit headers, a blank line and then the value. The source is a HashMap, so
     * part order is not fixed. The whole buffer is written in one writeBytes call.
     */
    private fun writeFormParamsBytes(dos: DataOutputStream, filePath: String) {
        val paramsBuffer = StringBuilder()
        for (entry in getCommonParams(filePath).entries) {
            val key = entry.key
            val value = entry.value
            paramsBuffer.append(twoHyphens).append(boundary).append(end)
            paramsBuffer.append("Content-Disposition: form-data;name=\"").append(key).append("\";").append(end)
            paramsBuffer.append("Content-Type: text/plain; charset=utf-8").append(end)
            paramsBuffer.append("Content-Transfer-Encoding:8bit").append(end).append(end)
            paramsBuffer.append(value).append(end)
        }

        dos.writeBytes(paramsBuffer.toString())
    }


    /**
     * params[0] is the file path and params[1] is the upload URL.
     */
    override fun doInBackground(vararg params: String): String? {
        val filePath = params[0]
        val uploadUrl = params[1]

        var con: HttpURLConnection? = null
        var dos: DataOutputStream? = null
        var fis: FileInputStream? = null
        try {
            val url = URL(uploadUrl)
            con = url.openConnection() as HttpURLConnection
            con.doInput = true//允许输入

            con.doOutput = true//允许输出
            con.useCaches = false//不允许使用缓存
            con.requestMethod = "POST"//请求方式
            // The 6000 ms limit applies only to connecting, not to reading the reply.
            con.connectTimeout = 6000//超时设置
            con.setRequestProperty("Cookie", getCookie())
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")
            dos = DataOutputStream(con.outputStream)
            writeFormParamsBytes(dos, filePath)
            // Opens the file part after all the text parts; the filename value is a fixed string.
            dos.writeBytes(twoHyphens + boundary + end)

            dos.writeBytes("Content-Disposition: form-data;name=\"pic_file\";filename=\"image/jpeg\"$end")
            dos.writeBytes("Content-Type: image/jpeg$end")
            dos.writeBytes(end)

            fis = FileInputStream(filePath)

            // available() is taken as the total size. For an empty file, 0 / 0f gives NaN, which
            // toInt turns into 0.
            val length = fis.available().toFloat()
            val buffer = ByteArray(1024 * 8)
            var count = 0
            var read = 0
            // The first pass writes zero bytes and publishes 0. Each later pass writes the chunk
            // read before it, so a 16384-byte file publishes 0, 50 and 100. The loop stops once
            // read returns -1, without writing that value.
            while (read != -1) {
                dos.write(buffer, 0, read)
                count += read
                publishProgress((count / length * 100).toInt())
                read = fis.read(buffer)
            }
            fis.close()
            // Ends the file part; the delimiter with trailing dashes then closes the whole body.
            dos.writeBytes(end)
            dos.writeBytes("$twoHyphens$boundary$twoHyphens$end")
            dos.flush()
            // Reading the input stream sends the request and waits for the reply. Only the first
            // line is returned. An error status makes HttpURLConnection throw, which ends in null.
            val inputStream = con.inputStream
            val isr = InputStreamReader(inputStream, "utf-8")
            val br = BufferedReader(isr)
            val result = br.readLine()
            dos.close()
            inputStream.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // On success the streams are already closed; a second close that throws is caught and
            // ignored, and the connection is always disconnected.
            try {
                fis?.close()
            } catch (ignored: Exception) {
            }
            try {
                dos?.close()
            } catch (ignored: Exception) {
            }
            con?.disconnect()
        }

    }
    /**
     * onFinish runs before the result callback, so listeners see finish first.
     */
    override fun onPostExecute(result: String?) {
        callback.onFinish()
        if (result != null) {
            callback.onSuccess(result)
        } else {
            callback.onFail(Exception("model is null"))
        }
    }

    /**
     * A null progress value is reported as 0.
     */
    override fun onProgressUpdate(vararg values: Int?) {
        callback.onProgress(values[0] ?: 0)
    }


}
