/*
 * Sealed set of requests that LogManager.logOperate handles: record a log, ask for a throttled
 * upload, or upload a merged file with custom params and a result callback.
 */
package app.log2

import app.log.model.ReportModel
import uatu.LogLevel

sealed class LogOperateType {
    /**
     * 打log操作类型
     */
    class LogOperation(val log: ReportModel, val level: LogLevel) : LogOperateType()

    /**
     * 上传操作类型
     */
    class LevelOperation(val level: LogLevel, val immediate: Boolean) : LogOperateType()

    /**
     * 自定义操作类型
     */
    class CustomOperation(
        val customParams: Map<String, String>,
        val callback: ((Boolean) -> Unit)
    ) : LogOperateType()

}
