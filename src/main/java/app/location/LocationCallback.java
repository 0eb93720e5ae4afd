/*
 * Receives either a fixed SFLocation or a LocateError with a text description.
 */
package app.location;

import com.solrodor.mapsdk.location.SFLocation;

public interface LocationCallback {

  void onLocation(SFLocation location);

  void onError(LocateError error, String desc);
}
