/*
 * Store code, name and phone, all nullable; Serializable for Java object serialization.
 */
package com.solrodor.ferryman.model.delivery

import java.io.Serializable

data class StoreModel (val storeCode: String?, val storeName: String?, val storePhone: String?) : Serializable
