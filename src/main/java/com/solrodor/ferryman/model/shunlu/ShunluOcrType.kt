/*
 * Defines a closed set of six photo kinds, each a singleton object carrying an integer code, a
 * Chinese display title and a drawable resource id exposed as cameraTipResource. Because the class
 * is sealed, a `when` over these objects can be exhaustive without an else branch.
 */
package com.solrodor.ferryman.model.shunlu

import com.solrodor.ferryman.R

/**
 * Each object fixes its own code, and the codes do not follow declaration order (IdCardFront is 3,
 * CarLicenseFront is 1), so match on the object or on ocrType, never on position.
 */
sealed class ShunluOcrType(val ocrType: Int) {

    abstract val title: String

    abstract val cameraTipResource: Int

    object IdCardFront: ShunluOcrType(3) {
        override val title: String
            get() = "身份证正面"

        override val cameraTipResource: Int
            get() = R.drawable.shunlu_shili_idcard_front
    }

    object IdCardBack: ShunluOcrType(4) {
        override val title: String
            get() = "身份证背面"

        override val cameraTipResource: Int
            get() = R.drawable.shunlu_shili_idcard_back
    }

    object DriveLicense: ShunluOcrType(2) {
        override val title: String
            get() = "驾驶证"

        override val cameraTipResource: Int
            get() = R.drawable.shunlu_shili_drive_license
    }

    object CarLicenseFront: ShunluOcrType(1) {
        override val title: String
            get() = "行驶证正页"

        override val cameraTipResource: Int
            get() = R.drawable.shunlu_shili_car_license
    }

    object CarLicenseBack: ShunluOcrType(5) {
        override val title: String
            get() = "行驶证副页"

        override val cameraTipResource: Int
            get() = R.drawable.shunlu_shili_car_license_back
    }

    object ManCarPhoto: ShunluOcrType(6) {
        override val title: String
            get() = "人车合照"

        override val cameraTipResource: Int
            get() = R.drawable.shunlu_shili_mancar
    }

}
