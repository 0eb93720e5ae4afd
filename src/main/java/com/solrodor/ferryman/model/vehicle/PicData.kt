/*
 * Holds one nullable image URL field, img_url, which VehiclePicResponseClass.url reads.
 */
package com.solrodor.ferryman.model.vehicle

data class PicData(val img_url: String?)
