// Stand-in for the phone's back camera (legacy android.hardware.Camera): Robolectric's camera, with the zoom a phone's camera has.
package camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * In force in every Robolectric run, the start included (src/test/resources/robolectric.properties). Robolectric's
 * camera opens and previews but sees nothing (no frames) and has no zoom; this one has 1x to 4x zoom steps, as the
 * scan screens' CameraController reads them.
 */
@Implements(Camera.class)
public class BackCamera extends ShadowCamera {
    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("zoom-ratios") == null) {
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "6");
            parameters.set("zoom", "0");
            parameters.set("zoom-ratios", "100,150,200,250,300,350,400");
        }
        return parameters;
    }
}
