/*
 * Describes one agreement link with its display name and a default blue text colour.
 */
package app.res.strings

import android.graphics.Color

data class AgreementModel(val agreementUrl: String, val agreementName: String, val agreementNameTextColor: Int = Color.parseColor("#2D7EDD"))
