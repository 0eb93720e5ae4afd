/*
 * Holds a picture's url and a tag, both optional and mutable.
 */
package com.solrodor.ferryman.model

data class DrivingLicensePic(
    var url: String? = null,
    var tag: String? = null
)
