package uatu

/**
 * Config used to initialize UatuSdk.
 */
data class UatuConfig (val businessId: String,
                       val environmentUrl: String,
                       val uploadTriggerInterval: Long,
                       val maxMemoryLogCount: Int,
                       val minUploadTimeInterval: Long,
                       val expirationInterval: Long)
