// Stand-in for AMap search's BusRouteResult: bus and walking routes are never asked for.
package com.amap.api.services.route;

public class BusRouteResult {
}
