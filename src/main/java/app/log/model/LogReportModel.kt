/*
 * Describes one log entry as it is reported. The caller supplies type, content and an optional
 * ReportModel payload, and every other field defaults to a value read when the object is
 * constructed, from the clock, the SDK config, Build and DeviceInfoUtils. LogManager builds one
 * per logged record, and toString turns it into JSON. equals and hashCode cover all sixteen
 * constructor properties, so two entries match only if their payloads and captured device state
 * also match.
 */
package app.log.model

import android.os.Build
import com.google.gson.Gson
import app.common.device.DeviceInfoUtils
import uatu.AppInfo
import uatu.UatuSdk
import java.util.Calendar
import java.util.Locale

/**
 * 上报的log日志结构
 */
class LogReportModel (
    val timestamp: String? = Calendar.getInstance(Locale.CHINA).timeInMillis.toString(),
    val type: String?,
    val content: String?,
    val timeMillis: Long? = Calendar.getInstance(Locale.CHINA).timeInMillis,
    // 业务id
    val business_id: String = UatuSdk.config.businessId,
    // cuid
    val cuid: String = DeviceInfoUtils.getCuid(DeviceInfoUtils.getContext(UatuSdk.application)),
    // 设备型号
    val device_type: String = Build.MODEL,
    // 系统版本号
    val os_version: String = android.os.Build.VERSION.RELEASE,
    // 应用版本
    val app_version: String = AppInfo.getAppVersion(),
    // 应用名称
    val app_name: String = AppInfo.getAppName(),
    // 版本号
    val versionCode: Int = DeviceInfoUtils.getVersionCode(DeviceInfoUtils.getContext(UatuSdk.application)),
    // 编译号
    val buildCode: Int = DeviceInfoUtils.getBuildCode(DeviceInfoUtils.getContext(UatuSdk.application)),
    // 网络类型
    val network_type: String = DeviceInfoUtils.getNetworkType(DeviceInfoUtils.getContext(UatuSdk.application)),
    // 运营商信息
    val carrier_name: String = DeviceInfoUtils.getCarrierName(DeviceInfoUtils.getContext(UatuSdk.application)),
    // 是否是免流
    var extraInfo: String? = if (DeviceInfoUtils.isFreeFlow(DeviceInfoUtils.getContext(UatuSdk.application))) "1" else "0",
    val report: ReportModel? = null
) {
    /**
     * Serializes the whole object, nested report included, with a new Gson instance on each call;
     * LogManager echoes buffered entries in this same Gson form.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogReportModel) return false

        if (timestamp != other.timestamp) return false
        if (type != other.type) return false
        if (content != other.content) return false
        if (timeMillis != other.timeMillis) return false
        if (business_id != other.business_id) return false
        if (cuid != other.cuid) return false
        if (device_type != other.device_type) return false
        if (os_version != other.os_version) return false
        if (app_version != other.app_version) return false
        if (app_name != other.app_name) return false
        if (versionCode != other.versionCode) return false
        if (buildCode != other.buildCode) return false
        if (network_type != other.network_type) return false
        if (carrier_name != other.carrier_name) return false
        // extraInfo is a var, so changing it after the entry is put in a hashed collection changes
        // both its equality and its hash.
        if (extraInfo != other.extraInfo) return false
        // report is compared through its own equals. ReportModel shows no override, so a plain
        // ReportModel matches only the same instance, while NetworkReportModel compares field by
        // field.
        if (report != other.report) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable String this is Kotlin's Any?.hashCode(), which returns 0 for null, so null
        // timestamp, type, content, timeMillis, extraInfo or report add 0 rather than throwing.
        var result = timestamp.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + timeMillis.hashCode()
        result = 31 * result + business_id.hashCode()
        result = 31 * result + cuid.hashCode()
        result = 31 * result + device_type.hashCode()
        result = 31 * result + os_version.hashCode()
        result = 31 * result + app_version.hashCode()
        result = 31 * result + app_name.hashCode()
        // Int fields are mixed in as their raw value; for an Int this equals its hashCode().
        result = 31 * result + versionCode
        result = 31 * result + buildCode
        result = 31 * result + network_type.hashCode()
        result = 31 * result + carrier_name.hashCode()
        result = 31 * result + extraInfo.hashCode()
        result = 31 * result + report.hashCode()
        return result
    }
}
