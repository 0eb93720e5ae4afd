package com.solrodor.ferryman.model

/**
 * title is the code compared with routeType. value is the display text.
 */
enum class DDSDayRouteType(val title: String,val value: String) {
    B02("b02","二程接驳"),
    B03("b03","高速网"),
    ZX("ZX","支线路线"),
    DZX("DZX","短支线路线"),
    CDZX("CDZX","串点短支线路线"),
    JTJB("JTJB","静态接驳路线"),
    JLCD("JLCD","接力串点路线");
}
