/*
 * Pairs a task ID with its bag numbers, and either may be null.
 */
package com.solrodor.ferryman.model

class DeliverBagInfo(var taskId:String?, var bagNos:ArrayList<String>?)
