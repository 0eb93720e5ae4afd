/*
 * Wraps an optional route info response so messages compare by that content: equality and hashCode
 * delegate to routeInfo, with a null routeInfo hashing to 0 and equal to another null.
 */
package app.placeholder

import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp

// route info message
class RouteInfoMessage {
    val routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp?
    constructor(routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp?){
        this.routeInfo = routeInfo
    }

    override fun hashCode(): Int {
        return routeInfo?.hashCode()?: 0
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is RouteInfoMessage) return false
        return (routeInfo == other.routeInfo)
    }

    override fun toString(): String {
        return "RouteInfoMessage(routeInfoResp=$routeInfo)"
    }


}
