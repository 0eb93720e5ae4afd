/*
 * Holds one network request record as a ReportModel payload: url, parameters, response body, cost
 * time and an extra value of any type. LogManager tags entries carrying it as type network, and
 * equality, hash and text form are built over these five private properties.
 */
package app.log.model

/**
 * 请求日志实体
 *
 * @param ext 扩展信息
 */
class NetworkReportModel<T : Any?>(
    // 请求地址
    private val url: String,
    // 请求参数
    private val params: String,
    // 响应数据
    private val response_body: String,
    // 耗时
    private val cost_time: Long,
    // 额外信息
    private val ext: T
) : ReportModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection means the type argument is not compared, only the field values.
        if (other !is NetworkReportModel<*>) return false

        if (url != other.url) return false
        if (params != other.params) return false
        if (response_body != other.response_body) return false
        if (cost_time != other.cost_time) return false
        if (ext != other.ext) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + response_body.hashCode()
        result = 31 * result + cost_time.hashCode()
        // T is bounded by Any?, so ext may be null and then adds 0.
        result = 31 * result + (ext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkReportModel(url=$url, params=$params, response_body=$response_body, cost_time=$cost_time, ext=$ext)"
    }
}
