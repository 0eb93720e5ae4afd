/*
 * Report model that carries one flag, isOpen, as a ReportModel subclass.
 */
package com.solrodor.ferryman.model.uatu

import app.log.model.ReportModel

data class GpsLogModel(
       val isOpen: Boolean
) : ReportModel()
