/*
 * Holds start and end locations with their times; every field stays null until set.
 */
package com.solrodor.ferryman.model

import com.solrodor.mapsdk.location.SFLocation

/**
 * 描述: 开始和结束位置及其时间
 */

class PoiTimeModel {
    var startLocation: SFLocation? = null;
    var endLocation: SFLocation? = null;
    var startTime: Long? = null;
    var endTime: Long? = null;
}
