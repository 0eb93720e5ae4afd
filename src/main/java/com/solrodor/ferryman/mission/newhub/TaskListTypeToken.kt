/*
 * Captures ArrayList<DDSTaskResp> so Gson deserializes task lists with their element type.
 */
package com.solrodor.ferryman.mission.newhub

import com.google.gson.reflect.TypeToken
import com.solrodor.ferryman.model.DDSTaskResp

import java.util.ArrayList

class TaskListTypeToken : TypeToken<ArrayList<DDSTaskResp>>()
