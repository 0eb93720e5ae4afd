/*
 * Wraps a list of NsConfigModel entries in one holder object.
 */
package com.solrodor.ferryman.model

data class NsConfigListModel(val cfgList: List<NsConfigModel>)
