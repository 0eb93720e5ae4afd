/*
 * Opens one of three map apps with a route from the rider's current position, read from
 * LocationHolder, to a given point. Each method turns the target into an app-specific URI, puts it
 * on an Intent and starts it. Any exception inside the try, including no app handling the scheme,
 * is caught and answered with a toast naming the missing map app. A null destination name falls
 * back to a fixed label.
 */
package app.common.shared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.courier.support.RiderManager;
import app.location.LocationHolder;
import app.toast2.ToastUtil2;

import java.net.URLEncoder;

/**
 * Third-party map navigation launcher.
 */
public class NavigationLauncher {

    /**
     * Escapes the characters that would end the name inside the URI (# & |); the rest stays as
     * written.
     */
    private static String escapeName(String name) {
        // Example: "Gate #3 & B" becomes "Gate %233 %26 B"; spaces and other characters pass
        // through unchanged.
        return name.replace("#", "%23").replace("&", "%26").replace("|", "%7C");
    }

    /**
     * Asks Baidu Maps for directions in GCJ-02 coordinates from the current location to (lat,
     * lng), with the escaped address as the destination name.
     */
    public static void navigateByBaidu(Context ctx, double lat, double lng, String address) {
        try {
            if (address == null) {
                address = "终点";
            }
            double latStart = LocationHolder.getInstance().getLocation().getLatitude();
            double lngStart = LocationHolder.getInstance().getLocation().getLongitude();
            // Vehicle category "0" asks for a riding route; any other category asks for driving.
            String routeType = RiderManager.getInstance().getVehicleCategory()
                    .equals("0") ? "riding" : "driving";
            Intent it = new Intent();
            it.setData(Uri.parse("baidumap://map/direction?coord_type=gcj02"
                    + "&origin=" + latStart + "," + lngStart
                    + "&destination=name:" + escapeName(address) + "|latlng:" + lat + "," + lng
                    + "&mode=" + routeType));
            // Throws when no installed app handles the scheme; the catch below turns that into the
            // install hint.
            ctx.startActivity(it);
        } catch (Exception e) {
            ToastUtil2.INSTANCE.showSuccess("请先安装百度地图", 3000);
        }
    }

    public static void navigateByAmap(Context ctx, double lat, double lng, String address) {
        if (address == null) {
            address = "终点";
        }
        try {
            double latStart = LocationHolder.getInstance().getLocation().getLatitude();
            double lngStart = LocationHolder.getInstance().getLocation().getLongitude();
            // Sent as t only when the vehicle category is not "0"; category "0" sends t=3 instead.
            String routeType = "0";
            Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            it.addCategory("android.intent.category.DEFAULT");
            it.setData(Uri.parse("amapuri://route/plan/?slat=" + latStart
                    + "&slon=" + lngStart
                    + "&dname=" + escapeName(address)
                    + "&dlat=" + lat + "&dlon=" + lng
                    + "&&dev=0"
                    + "&t=" + (RiderManager.getInstance().getVehicleCategory()
                    .equals("0") ? "3" : routeType)));
            ctx.startActivity(it);
        } catch (Exception e) {
            ToastUtil2.INSTANCE.showSuccess("请先安装高德地图", 3000);
        }
    }

    /**
     * The route type here is fixed to drive whatever the vehicle, and names go through URLEncoder
     * instead of escapeName, so every reserved character is percent-encoded; %2C is the encoded
     * comma between latitude and longitude.
     */
    public static void navigateByQQMap(Context ctx, double lat, double lng, String address) {
        try {
            if (address == null) {
                address = "终点";
            }
            double latStart = LocationHolder.getInstance().getLocation().getLatitude();
            double lngStart = LocationHolder.getInstance().getLocation().getLongitude();
            Intent it = new Intent();
            it.setData(Uri.parse("qqmap://map/routeplan?referer=ferryman&tocoord="
                    + lat + "%2C" + lng
                    + "&to=" + URLEncoder.encode(address)
                    + "&type=drive"
                    + "&fromcoord=" + latStart + "%2C" + lngStart
                    + "&from=" + URLEncoder.encode("我的位置")));
            ctx.startActivity(it);
        } catch (Exception e) {
            ToastUtil2.INSTANCE.showSuccess("请先安装腾讯地图", 3000);
        }
    }
}
