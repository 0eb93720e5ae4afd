package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NoticeModel : Serializable {

    @SerializedName("unread_feedback_count")
    var unreadFeedbackCount: Int = 0

    @SerializedName("unread_helpdoc_count")
    var unreadHelpdocCount: Int = 0

    @SerializedName("unread_total")
    var unreadTotal: Int = 0

    @SerializedName("total")
    var total: Int = 0

    var list: List<MsgBean> = arrayListOf()

    /**
     * As an inner class, each MsgBean keeps a reference to its NoticeModel, so Java serialization
     * of one message also writes the enclosing model.
     */
    inner class MsgBean : Serializable {

        @SerializedName("msg_id")
        var msgId: String = ""

        /**
         * 1  未读
         * 2  已读
         */
        @SerializedName("msg_status")
        var msgStatus: String = "1"

        @SerializedName("datetime")
        var dateTime: String = ""

        var id: String = ""
        var title: String = ""
        var content: String = ""

        var ext: ExtBean? = null

        var isSelected: Boolean? = false

        // Only "1" means unread. Any other status, including an empty or unknown value, counts as
        // read.
        fun hasRead(): Boolean {
            return when (msgStatus) {
                "1" -> false
                else -> true
            }
        }

        // Sets the read value "2", so hasRead() returns true afterwards.
        fun read() {
            msgStatus = "2"
        }
    }

    inner class ExtBean : Serializable {

        @SerializedName("need_alert")
        var needAlert: Int? = null

        @SerializedName("msg_tag_desc")
        var msgTagDesc: String = ""

        @SerializedName("link_url")
        var linkUrl: String = ""

        @SerializedName("msg_tag")
        var msgTag: String = ""

        @SerializedName("expire_time")
        var expireTime: Long = 0

        @SerializedName("id")
        var id: String? = ""

        @SerializedName("mid")
        var mid: String? = ""

    }

    companion object {
        const val TAG_BANNER = "1001"

        const val TAG_APP_NOTICE = "1002"
    }

}
