/*
 * Holds a department code, a type, one MAC and a MAC list; every field is a read-only val that
 * defaults to empty or -1.
 */
package com.solrodor.ferryman.model

class BeaconDeptInfoModel {
    val deptCode: String = ""
    val deptType: Int = -1
    val mac:String =""
    val macList:java.util.ArrayList<String> = arrayListOf()
}
