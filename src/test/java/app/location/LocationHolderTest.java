/*
 * Runs the LocationHolder singleton with a location client whose reported position comes from a
 * system property. The inner Uploader serves as both the upload service and the callback. It
 * records each location or error in events and each upload's batch size in uploads. tearDown stops
 * location, removes callbacks, clears the cache and clears the property, because the singleton
 * keeps its state from one test to the next.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.solrodor.mapsdk.location.SFLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * While on duty the fixes of the location device are queued as unsent and handed to the
 * uploader after each fix; without a position the callbacks get the error.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHolderTest {

    private final List<String> events = new ArrayList<>();
    private final List<Integer> uploads = new ArrayList<>();

    /**
     * isUploadEnabled answers true, so queued locations are handed on. uploadLocations records
     * only the list size and never calls its callback, so no batch is reported back as sent.
     */
    private class Uploader extends LocationServiceBase implements LocationCallback {
        @Override
        public boolean isUploadEnabled() {
            return true;
        }

        @Override
        public void uploadLocations(List<SFLocation> locations, LocationUploadCallback callback) {
            uploads.add(locations.size());
        }

        @Override
        public void onLocation(SFLocation location) {
            events.add(location.getLatitude() + "," + location.getLongitude() + " " + location.getSpeed());
        }

        @Override
        public void onError(LocateError error, String desc) {
            events.add(error.name());
        }
    }

    @After
    public void tearDown() {
        LocationHolder.getInstance().stopLocation();
        LocationHolder.getInstance().removeCallbacks();
        LocationHolder.getInstance().clearCache();
        System.clearProperty(AMapLocationClient.POSITION_PROPERTY);
    }

    @Test
    public void queuesFixesWhileEnabledAndHandsThemToTheUploader() {
        // Latitude, longitude, radius and speed separated by commas, as the assertions below read
        // them back: latitude 22.54, radius 15, speed 36.
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.54,114.05,15,36");
        LocationHolder holder = LocationHolder.getInstance();
        holder.init(RuntimeEnvironment.getApplication());
        LocationHolder.setInterval(0);
        holder.addCallback(new Uploader());
        holder.startLocation();
        LocationHolder.setEnabled(true);
        // Advances the main looper's clock by five seconds and runs every task scheduled within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        assertEquals("22.54,114.05 36.0", events.get(0));
        assertEquals(22.54, holder.getLocation().getLatitude(), 1e-9);
        assertEquals(15f, holder.getLocation().getRadius(), 1e-6);
        // A fix every 2 s: three fixes in 5 s, each queued and the growing queue handed on.
        assertEquals(3, holder.getUnsentLocations().size());
        // Each upload receives the whole unsent queue, so the recorded sizes grow 1, 2, 3 instead
        // of staying at 1.
        assertEquals(java.util.Arrays.asList(1, 2, 3), uploads);
    }

    @Test
    public void reportsTheErrorWithoutAPosition() {
        // The position property is not set in this test, so the client has no position to report.
        LocationHolder holder = LocationHolder.getInstance();
        holder.init(RuntimeEnvironment.getApplication());
        holder.addCallback(new Uploader());
        holder.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        // The error enum's name is recorded. With no position, getLocation stays null and nothing
        // is uploaded.
        assertEquals("LOCATE_DATA_ERROR", events.get(0));
        assertEquals(null, holder.getLocation());
        assertEquals(0, uploads.size());
    }
}
