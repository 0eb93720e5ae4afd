package app.location;

import com.solrodor.mapsdk.location.SFLocation;

import java.util.List;

/**
 * A location callback that also uploads: LocationHolder hands it the unsent fixes after each fix
 * while isUploadEnabled() is true.
 */
public abstract class LocationServiceBase {

    public abstract boolean isUploadEnabled();

    public abstract void uploadLocations(List<SFLocation> locations, LocationUploadCallback callback);
}
