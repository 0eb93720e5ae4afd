/*
 * Data-free singleton for the idle case of the camera state.
 */
package app.camera2

internal object IdleState : CameraState()
