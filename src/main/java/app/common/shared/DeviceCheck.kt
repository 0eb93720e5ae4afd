/*
 * Decides laser scanning support: models starting with HHT7 qualify unless the rider info excludes
 * them.
 */
package app.common.shared

import android.os.Build

val deviceModel: String get() = Build.MODEL

val isLaserBargunEnabled: Boolean
    get() {
        val noLaserBargunList = AppPrefs.getRiderInfo().noLaserBargunList ?: emptyList()
        return deviceModel.startsWith("HHT7") && !noLaserBargunList.contains(deviceModel)
    }
