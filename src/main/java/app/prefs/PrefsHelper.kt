/*
 * Wraps a private SharedPreferences file and one editor created up front, reading and writing long
 * values. Each putLong applies asynchronously through that shared editor.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PrefsHelper(context: Context, spName: String) {
    private val prefs: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        editor = prefs.edit()
        editor.apply()
    }

    fun getLong(key: String, value: Long): Long {
        return prefs.getLong(key, value)
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }
}
