/*
 * Route type codes; each title repeats the constant's name, and value holds its label.
 */
package com.solrodor.ferryman.model

enum class ScheduleRouteType(val title: String, val value: String) {
    ZX("ZX", "支线路线"),
    DZX("DZX", "短支线路线"),
    CDZX("CDZX", "串点短支线路线"),
    JTJB("JTJB", "静态接驳路线"),
    JLCD("JLCD", "接力串点路线");
}
