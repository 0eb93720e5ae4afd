/*
 * Shared click handler that uploads login info with the value 2 and the current rider's phone,
 * then logs out.
 */
package com.solrodor.ferryman

import android.view.View
import app.courier.support.RiderManager
import app.session.SessionManager
import app.session.upload.LoginInfoUploader

object LogoutClickListener : View.OnClickListener{
    override fun onClick(v: View) {
        LoginInfoUploader.upload(
            2,
            RiderManager.getInstance().riderInfo.phone
        )
        SessionManager.logout()
    }
}
