/*
 * Holds one OCR result and its image details; image name, both URLs and errorMsg can be
 * reassigned, while ocrId and ocrStr cannot.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluOcrResult(
    val ocrId: String?,
    //ocr识别结果
    val ocrStr: ShunluOcrResultModel?,
    //图片名字
    var objectName: String?,
    //图片外网地址
    var internetUrl: String?,
    //图片内网地址
    var intranetUrl: String?,
    var errorMsg:String?
)
