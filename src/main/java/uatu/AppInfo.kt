package uatu

/**
 * Information about the host app.
 */
object AppInfo {

	/**
	 * The app's version name.
	 *
	 * @return The version name, or an empty String if it can't be read
	 */
	fun getAppVersion(): String {
		// Outside the try: calling this before UatuSdk.init throws instead of returning "".
		val context = UatuSdk.application

		return try {
			val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
			packageInfo?.versionName ?: ""
		} catch (e: Exception) {
			""
		}
	}

	/**
	 * App name
	 * @return The app name, or an empty String if it can't be read
	 */
	fun getAppName(): String {
		val context = UatuSdk.application

		return try {
			// A labelRes of 0 makes getString throw, which is caught, so the result is "".
			val nameRes = context.packageManager?.getPackageInfo(context.packageName, 0)?.applicationInfo?.labelRes ?: 0

			context.resources.getString(nameRes) ?: ""
		} catch (e: Exception) {
			""
		}
	}
	
	fun logMessage(msg: String) {
	}
}
