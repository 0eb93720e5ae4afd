/*
 * Holds a code, plus a dynamic code and its type, all with private setters.
 */
package com.solrodor.ferryman.model.coredata

class DynamicCodeModel {

    var code: String? = null
        private set

    //动态码
    var dynamicCode: String? = null
        private set

    //动态码类型
    var codeType: String? = null
        private set

}
