/*
 * Reads and writes strings in one private SharedPreferences file named SHAREDPREF_SETTING, reached
 * through PassManager's application. getPreferences yields null for an empty name or before
 * PassManager is initialized. putString quietly skips in those cases. getString with a non-empty
 * key requires initialization because it applies !! to that result.
 */
package d.g.h.c.helper

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.res.strings.PassManager

class PrefsUtil {

    companion object {
        const val SHAREDPREF_SETTING = "SHAREDPREF_SETTING"

        fun getPreferences(name: String): SharedPreferences? {
            return if (!name.isEmpty()
                && PassManager.isInitialized()
            ) {
                PassManager.application.getSharedPreferences(name, Context.MODE_PRIVATE)
            } else {
                null
            }
        }

        fun getString(key: String, def: String): String {
            return if (TextUtils.isEmpty(key)) {
                def
            } else getSharePref()!!.getString(key, def) ?: def
        }

        fun getSharePref(): SharedPreferences? {
            return getPreferences(SHAREDPREF_SETTING)
        }

        fun putString(key: String, value: String) {
            if (key.isEmpty()) {
                return
            }
            if (!PassManager.isInitialized()) {
                return
            }
            val pref = getSharePref()
            val editor = pref!!.edit()
            editor.putString(key, value)
            // apply() updates memory at once, writes to disk in the background and reports no
            // failure.
            editor.apply()
        }
    }
    
}
