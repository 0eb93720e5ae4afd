/*
 * Static helpers for form screens that read and test EditText contents, check a few field formats,
 * hide the soft keyboard and show short toasts. isEmpty and trimmedText underlie the field checks.
 * Each check method, and isEmptyWithTip, shows a string-resource toast through showToastResource
 * only when showTip is true, then returns a Boolean. Toasts use PassManager.application, so it
 * must be set before any tip appears.
 */
package d.g.h.c.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import app.res.strings.PassManager
import lib.pass.ui.core.R
import java.util.regex.Pattern

class InputUtil {

    companion object {

        /**
         * Returns "" for anything isEmpty rejects, so whitespace-only input never reaches callers;
         * otherwise strips leading and trailing characters at or below ' ', such as spaces, tabs
         * and newlines.
         */
        fun trimmedText(editText: EditText): String {
            return if (isEmpty(editText)) "" else editText.text.toString().trim { it <= ' ' }
        }

        /**
         * Does nothing when the activity is null, nothing has focus, the focused view has no
         * window token, or the input method manager is inactive.
         */
        fun hideKeyboard(activity: Activity?) {
            if (activity != null) {
                val focus = activity.currentFocus
                if (focus != null && focus.windowToken != null) {
                    val method =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (!method.isActive) {
                        return
                    }
                    method.hideSoftInputFromWindow(
                        activity.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }

        /**
         * Returns true when the field is empty, after an account_null_tips toast if showTip is
         * set; a non-empty field returns false with no toast.
         */
        fun isEmptyWithTip(editText: EditText, showTip: Boolean): Boolean {
            if (isEmpty(editText)) {
                if (showTip) {
                    showToastResource(R.string.account_null_tips)
                }
                return true
            }
            return false
        }

        /**
         * A field is empty when it is null, has null or zero-length text, or holds only characters
         * at or below ' ', so "  \t" counts as empty.
         */
        fun isEmpty(editText: EditText?): Boolean {
            return editText == null || editText.text == null || editText.text.length == 0 || TextUtils.isEmpty(
                    editText.text.toString().trim { it <= ' ' }
                )
        }

        /**
         * Null returns false. matches() needs the whole string to fit one branch: exactly 15
         * digits, or 17 digits followed by a digit or X/x. Nothing is trimmed, so surrounding
         * spaces fail.
         */
        fun isValidIdCard(text: String?): Boolean {
            return text?.let {
                try {
                    val regex = "^\\d{15}$|^\\d{17}[0-9Xx]$"
                    val pattern = Pattern.compile(regex)
                    val matcher = pattern.matcher(it)
                    return matcher.matches()
                } catch (e: Exception) {
                    false
                }
            } ?: false
        }

        /**
         * Checks stop at the first failure, so at most one toast appears, in this order: empty new
         * field, empty confirm field, mismatch. Comparison uses trimmed text, so " abc" and "abc "
         * match.
         */
        fun checkPasswordsMatch(
            newEditText: EditText,
            confirmEditText: EditText,
            showTip: Boolean
        ): Boolean {
            if (isEmpty(newEditText)) {
                if (showTip) {
                    showToastResource(R.string.please_input_new_pwd)
                }
                return false
            }
            if (isEmpty(confirmEditText)) {
                if (showTip) {
                    showToastResource(R.string.please_confirm_new_pwd)
                }
                return false
            }
            if (trimmedText(confirmEditText) != trimmedText(newEditText)) {
                if (showTip) {
                    showToastResource(R.string.two_pwd_differ_tips)
                }
                return false
            }
            return true
        }

        /**
         * Only the trimmed length is tested, so any 11 characters pass and a 10-character entry
         * fails.
         */
        fun checkPhone(editText: EditText, showTip: Boolean): Boolean {
            val text = trimmedText(editText)
            if (TextUtils.isEmpty(text) || text.length != 11) {
                if (showTip) {
                    showToastResource(R.string.please_input_phone)
                }
                return false
            }
            return true
        }

        /**
         * Like isEmptyWithTip, this returns true when the code field is empty.
         */
        fun checkVcode(editText: EditText, showTip: Boolean): Boolean {
            if (isEmpty(editText)) {
                if (showTip) {
                    showToastResource(R.string.vcode_null_tips)
                }
                return true
            }
            return false
        }

        fun showToastResource(resId: Int) {
            Toast.makeText(
                PassManager.application,
                PassManager.application.getString(resId),
                Toast.LENGTH_SHORT
            ).show()
        }

        fun showToast(msg: String) {
            Toast.makeText(PassManager.application, msg, Toast.LENGTH_SHORT).show()
        }
    }

}
