// Stand-in for AMap search's RegeocodeResult: reverse geocoding is not served, so it carries nothing.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
