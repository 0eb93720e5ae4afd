/*
 * A shared read listener that ignores every read result passed to it.
 */
package com.solrodor.ferryman.home.missiontab

import app.courier.support.NoticeManager

object NoOpBooleanListener : NoticeManager.ReadListener {
    override fun onReadResult(read: Boolean) = Unit
}
