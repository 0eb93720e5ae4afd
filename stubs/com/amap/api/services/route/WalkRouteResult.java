// Stand-in for AMap search's WalkRouteResult: bus and walking routes are never asked for.
package com.amap.api.services.route;

public class WalkRouteResult {
}
