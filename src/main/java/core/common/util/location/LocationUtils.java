package core.common.util.location;

/**
 * Distances between two points given in degrees.
 */
public class LocationUtils {
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    /**
     * Great-circle distance in meters between (lat1, lng1) and (lat2, lng2).
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
