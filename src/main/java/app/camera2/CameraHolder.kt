/*
 * Mutable holder for a camera, its id, orientation and info; all start null.
 */
package app.camera2

import android.hardware.Camera

internal class CameraHolder {
    var camera: Camera? = null
    var cameraId: Int? = null
    var orientation: Int? = null
    var cameraInfo: Camera.CameraInfo? = null
}
