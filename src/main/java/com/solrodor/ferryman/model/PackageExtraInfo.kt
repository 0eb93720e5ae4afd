/*
 * Identifies one package by task, bag and package number; all nullable.
 */
package com.solrodor.ferryman.model

class PackageExtraInfo(var taskId: String?, var bagNo: String?, var packageNo: String?) {
}
