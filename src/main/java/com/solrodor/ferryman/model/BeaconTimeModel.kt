/*
 * Holds three Long timestamps for beacon lookup and page entry; each one stays -1 until assigned.
 */
package com.solrodor.ferryman.model

class BeaconTimeModel {
    /**
     * 开始获取蓝牙的时间
     */
    var startGetBeaconTime: Long = -1

    /**
     * 匹配到uuid的时间
     */
    var matchedGetBeaconTime: Long = -1

    /**
     * 进入页面的时间
     */
    var intoPageTime: Long = -1
}
