/*
 * Defines the three licence plate colours as singleton objects, each tying a string code to a
 * Chinese label and a drawable resource for the label background.
 */
package com.solrodor.ferryman.model.shunlu

import com.solrodor.ferryman.R

/**
 * 车牌颜色
 */
sealed class ShunluColorType {

    /**
     * Code string "1", "2" or "3" for Blue, Yellow or Green.
     */
    abstract val type: String

    abstract val text : String

    /**
     * Android drawable resource id from R, such as R.drawable.bg_label_blue for Blue.
     */
    abstract val backgroundRid: Int

    object Blue : ShunluColorType() {
        override val type: String
            get() = "1"
        override val text: String
            get() = "蓝牌"
        override val backgroundRid: Int
            get() = R.drawable.bg_label_blue
    }

    object Yellow : ShunluColorType() {
        override val type: String
            get() = "2"
        override val text: String
            get() = "黄牌"
        override val backgroundRid: Int
            get() = R.drawable.bg_label_yellow
    }

    object Green : ShunluColorType() {
        override val type: String
            get() = "3"
        override val text: String
            get() = "绿牌"
        override val backgroundRid: Int
            get() = R.drawable.bg_label_green
    }

}
