/*
 * Defines a closed set of vehicle types, each a singleton object pairing a code string with a
 * Chinese display name, so a when over ShunluCarType can be exhaustive without an else branch.
 */
package com.solrodor.ferryman.model.shunlu

/**
 * 车型
 */
sealed class ShunluCarType {

    /**
     * Digit string such as "450" for GaoLanChe; each of the six objects returns a different code.
     */
    abstract val typeCode: String

    /**
     * Chinese label shown to the user, such as "冷藏车" for LengCangChe.
     */
    abstract val typeName: String

    object XiangShiChe : ShunluCarType() {
        override val typeCode: String
            get() = "300"
        override val typeName: String
            get() = "厢式"
    }

    object PingBanChe : ShunluCarType() {
        override val typeCode: String
            get() = "350"
        override val typeName: String
            get() = "平板"
    }

    object GaoLanChe : ShunluCarType() {
        override val typeCode: String
            get() = "450"
        override val typeName: String
            get() = "高栏"
    }

    object LengCangChe : ShunluCarType() {
        override val typeCode: String
            get() = "900"
        override val typeName: String
            get() = "冷藏车"
    }

    object YiTiChe : ShunluCarType() {
        override val typeCode: String
            get() = "100"
        override val typeName: String
            get() = "封闭式一体货车/客车"
    }

    object TeZhong : ShunluCarType() {
        override val typeCode: String
            get() = "600"
        override val typeName: String
            get() = "特种运输"
    }

}
