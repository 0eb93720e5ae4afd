/*
 * Mutable holder of a task id and bag number; as a plain class, it compares by identity.
 */
package com.solrodor.ferryman.model

class BagExtraInfo(var taskId: String?, var bagNo: String?)
